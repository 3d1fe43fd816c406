/*
 * Data keys as char arrays; each array holds its field's name minus the Key suffix.
 */
package com.fenreren.microej.systemmicrouigen;

public interface SymbolKeys {

	// Data Keys
	static final char[] lscFragmentKey = "lscFragment".toCharArray();
	static final char[] defSymbolKey = "defSymbol".toCharArray();
	static final char[] nameKey = "name".toCharArray();
	static final char[] valueKey = "value".toCharArray();

}
