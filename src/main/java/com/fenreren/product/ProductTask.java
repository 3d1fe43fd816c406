package com.fenreren.product;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

import garroRio.garroRioCharArrays;
import garroRio.ErrorDescription;
import garroRio.garroRioEntryHandler;
import garroRio.ErrorTaskContainer;

/**
 * Base class for a product Ant task.
 * <p>
 * Expected errors filename attribute can be used during tests of error handling to read the error descriptions from a file or directly
 * using nested error task container.
 * Each error description line has the format name,kind,description.
 */
public abstract class ProductTask extends Task
{
	
	/**
	 * This runs during base-class construction, before any subclass field initializers or
	 * constructor body. newProduct must not depend on subclass state.
	 */
	protected ProductState product = newProduct();
	private ErrorTaskContainer errorContainer;
	
	public ProductOptions getOptions()
	{
		return product.getOptions();
	}
	
	/*
	 * TASK ATTRIBUTES 
	 */
	
	/**
	 * Verbose level attribute; the level is not used.
	 * @param level verbose level
	 */
	public void setVerboseLevel(int level)
	{
	    getOptions();
	}

	/**
	 * Activates sanity check. To be used with caution and verbose enabled most probably.
	 */
	public void setSanityCheck(boolean enabledCheck)
	{
	    getOptions().sanityCheck = enabledCheck;
	}
	
	@Override
	public void execute()
	{
		product.getReport();

		outputError();
	}

	protected abstract ProductState newProduct();

	/**
	 * With no error container, the report is printed and a fatal entry fails the build. With a
	 * container, the container's check alone decides the outcome.
	 */
	public void outputError() 
	{
		garroRioEntryHandler report = product.getReport();
		if (errorContainer == null) {
			// no error containers, check for fatal error
			boolean hasFatal = report.hasFatal();
			report.printAll();
			// check for any error
			if (hasFatal) {
				throw new BuildException("Terminated with errors");
	        }
		} else {
			errorContainer.check(report);
		}
	}
	
	/**
	 * A later call replaces the earlier container. If both the attribute and a nested container
	 * are given, the last one configured wins.
	 */
	public void addConfiguredErrorTaskContainer(ErrorTaskContainer e) {
		// configure the task container
		this.errorContainer = e;
	}
	
	
	public void setExpectedErrorsFilename(String expectedErrorFilename) 
	{
		// A blank filename leaves the error handling unchanged.
		String trimmedExpectedFilename = expectedErrorFilename.trim();
		if(trimmedExpectedFilename.isEmpty()) {
			return;
		}
		// configure the task container
		ErrorTaskContainer e = new ErrorTaskContainer();
		e.expectErrors = true;
		// parse the file
		try (FileInputStream fis = new FileInputStream(trimmedExpectedFilename)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			String line = null;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				// Blank and '#' lines are counted too, so reported line numbers match the file.
				lineNumber++;
				line = line.trim();
				// skip comment lines
				if ((!line.isEmpty())&&(!line.startsWith("#"))) {
					ErrorDescription t = parseErrorDescription(trimmedExpectedFilename, lineNumber, line);
					e.add(t);
				}
			}
		} catch (IOException e1) {
			throw new BuildException("Could not read expected errors filename "+trimmedExpectedFilename);
		}
		addConfiguredErrorTaskContainer(e);
	}
	
	private ErrorDescription parseErrorDescription(String filename, int lineNumber, String messageDescriptor) {
		// A line needs exactly 3 comma-separated fields. "foo,2,bad value" gives name foo, kind 2
		// and description "bad value". A description that contains a comma yields 4 fields and is
		// rejected.
		char[][] parts = garroRioCharArrays.split(messageDescriptor.toCharArray(),',');
		int fields = parts.length;
		if(parts.length!=3) {
			throw newErrorDescriptionLineError(filename, lineNumber, "expected "+3+" fields but found "+fields);
		}
		ErrorDescription t = new ErrorDescription();
		
		// name (identifier)
		String fileName = new String(parts[0]);
		String trimmedFileName = fileName.trim();
		if (!trimmedFileName.isEmpty()) {
			t.name = trimmedFileName;
		}
		// kind (int)
		String kindStr = new String(parts[1]);
		// The kind field is not trimmed, so "foo, 2,x" fails because Integer.valueOf rejects " 2".
		int kind = 0;
		try {
			kind = Integer.valueOf(kindStr);
		} catch (NumberFormatException e) {
			throw newErrorDescriptionLineError(filename, lineNumber, "kind is not an integer ("+kindStr+")");
		}
		t.kind = kind;
		// description (String)
		String description = new String(parts[2]);
		String trimmedDescription = description.trim();
		if (!trimmedDescription.isEmpty()) {
			t.description = trimmedDescription;
		}
		return t;
	}

	/**
	 * This throws the exception itself and never returns.
	 */
	private BuildException newErrorDescriptionLineError(String filename, int lineNumber, String cause) {
		throw new BuildException("Could not read expected errors filename "+filename+" at line "+lineNumber+": "+cause);
	}

	public ProductState getProduct()
	{
		return product;
	}
	
}
