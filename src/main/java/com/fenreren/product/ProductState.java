/*
 * Each instance creates one ProductOptions and one report handler; final getters always return
 * those same objects, so callers share them.
 */
package com.fenreren.product;

import garroRio.garroRioEntryHandler;

public abstract class ProductState {
	
	private ProductOptions options = new ProductOptions();
	private garroRioEntryHandler report = new garroRioEntryHandler();

	public final garroRioEntryHandler getReport() 
	{
		return report;
	}
	
	public final ProductOptions getOptions()
	{
		return options;
	}
}
