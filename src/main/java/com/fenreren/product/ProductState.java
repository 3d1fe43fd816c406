package com.fenreren.product;

import garroRio.ErrorReport;

public abstract class ProductState {
	
	private ProductOptions options;
	private ErrorReport report;

	/**
	 * Both getters are final, so subclasses cannot replace how the report or options are obtained.
	 */
	public final ErrorReport getReport() 
	{
		return report;
	}
	
	public final ProductOptions getOptions()
	{
		return options;
	}
}
