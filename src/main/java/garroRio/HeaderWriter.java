/*
 * Renders a group of preprocessor blocks as C header text in a StringBuffer, using the platform
 * line separator. visitGroup walks the HandlerTable rows, and each block calls back through accept
 * into the matching visit method. Every block is followed by a line break. A block that starts a
 * new section gets an extra break before it, and so does the first ordinary block after such a
 * section, which sets the section off with blank lines.
 */
package garroRio;

public final class HeaderWriter
	implements	Visitor
{
	private StringBuffer buffer;
	private String lineSeparator;
	private int depth;
	
	public HeaderWriter()
	{
		buffer = new StringBuffer();
		lineSeparator = System.getProperty("line.separator");
	}
	
	public final StringBuffer getBuffer() { return buffer; }
	
	/**
	 * Writes one line break, then i plus depth tabs.
	 */
	private void writeIndent(int i)
	{
		writeNewline(1);
		for (i += depth; --i >= 0;) buffer.append('\t');
	}
	
	private void writeNewline(int i) { while(--i >= 0) buffer.append(lineSeparator); }
	
	public final void visitGroup(GroupNode group)
	{
		Block[][] blocks = group.parent.handlers;
		int[] counts = group.parent.counts;
		boolean newBlock = false;
		for (int i = -1; ++i < blocks.length;)
		{
			// counts[i] is treated as the last used index of row i, so the bound counts[i]+1 makes
			// j run from 0 to counts[i] inclusive; counts[i] of 2 means three blocks.
			for (int j = -1; ++j < counts[i]+1;)
			{
				Block block;
				if ((block = blocks[i][j]).startsNewBlock())
				{
					writeIndent(0);
					newBlock = true;
				}
				else if (newBlock)
				{
					writeIndent(0);
					newBlock = false;
				}
				block.accept(this);
				writeIndent(0);
			}
		}
	}
	
	public final void visitExternC(ExternC externC)
	{
		// true opens an extern "C" block; false writes its tab-indented closing brace.
		if (externC.flag)
		{
			buffer.append("\textern \"C\" {");
		}
		else buffer.append("\t}");
	}
	
	public final void visitHook(Hook hook) { throw null; }
	
	public final void visitIfdef(Ifdef ifdef)
	{
		buffer.append("#ifdef ");
		buffer.append(new String(ifdef.name));
	}
	public final void visitIfndef(Ifndef ifndef)
	{
		buffer.append("#ifndef ");
		buffer.append(new String(ifndef.name));
	}
	public final void visitDefine(Define define)
	{
		if (define.expansion != null)
		{
			visitHook(define.expansion);
			writeIndent(0);
		}
		buffer.append("#define ");
		buffer.append(define.name);
		buffer.append(' ');
		// A plain value takes precedence over a body; the body is rendered through this visitor
		// inside parentheses. With neither, only "#define name " is written.
		if (define.value != null) buffer.append(define.value);
		else if (define.body != null)
		{
			buffer.append('(');
			define.body.accept(this);
			buffer.append(')');
		}
	}
	public final void visitEndif() { buffer.append("#endif"); }
	
	public final String toString() { return buffer.toString(); }
}
