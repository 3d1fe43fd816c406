/*
 * Collects Block handlers into one growable row for each entity number 0 to 12, and writes a
 * Properties set to a file inside a directory it creates.
 */
package com.fenreren.microej.systemmicrouigen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import garroRio.Block;

public class HandlerTable {

	public Block[][] handlers ;
	public int[] counts;

	public HandlerTable() {
		handlers = new Block[13][5];
		counts = new int[13];
		int i = 13;
		while (--i>=0) {
			// -1 marks an empty row, so the pre-increment in add stores the first handler at index
			// 0.
			counts[i] = -1;
		}

	}

	public void add(int entity, Block handler) {
		int index = ++counts[entity];
		try {
			handlers[entity][index] = handler;
		} catch (ArrayIndexOutOfBoundsException e) {
			// grow the entity's row
			Block[] tmp = new Block[index << 1];
			// Doubling: the sixth handler (index 5) gets a new row of 10, with the first 5 copied.
			System.arraycopy(handlers[entity], 0, tmp, 0, index);
			handlers[entity] = tmp;
			handlers[entity][index] = handler;
		}

	}

	public static boolean store(Properties props, String dirname, String filename)
	{
		File dir = new File(dirname);
		return store(props, dir, filename);
	}

	public static boolean store(Properties props, File dir, String filename) 
	{
		dir.mkdirs();
		File outputFile = new File(dir, filename);
		try (FileWriter writer = new FileWriter(outputFile))
		{
			props.store(writer, null);
			return true;
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
	}

}
