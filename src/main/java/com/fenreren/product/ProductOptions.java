package com.fenreren.product;

/**
 * The options shared by the product tasks.
 */
public class ProductOptions {

	/**
	 * <code>true</code> when the sanity check is enabled.
	 */
	public boolean sanityCheck;
}
