/*
 * Reports an XML parse failure as the tokens the parser expected at a position. getMessage expands
 * each expected name that matches a production rule into that rule's alternatives and leaves any
 * other name unchanged. It then joins the results after "Expecting :", each preceded by a tab. The
 * line and column fields are public and are returned by getLine and getColumn.
 */
package garroRio;

/**
 * Very basic XML parsing error.
 */
public final class XmlParserError extends MessageException {

	public int line, column;
	/**
	 * In each row the first entry is the rule name and the remaining entries are the tokens it
	 * expands to.
	 */
	private static String[][] productionRules = {
		{"xmlDocument","StartElementName"},
		{"xmlElement","StartElementName"},
		{"xmlElementEmptyOrNot",">","EndEmptyElement"},

		{"contents","CharData","StartElementName","Comment"},
		{"content","CharData","StartElementName","Comment"},

		{"attribute","="},
	};
	
	/**
	 * The first pass records each token's rule index, or -1, and sums the output size; the second
	 * pass fills the array. For example, {"attribute", "X"} becomes {"=", "X"}, and {"content"}
	 * becomes CharData, StartElementName, Comment. Expansion goes one level deep only.
	 */
	private static String[] expandRules(String[] tokens) {
		int[] path = new int[tokens.length];
		int count = 0;
		for (int i=0; i<tokens.length; i++) {
			int j=productionRules.length;
			// The table is searched from the end, so the last row whose name matches is used.
			while (--j >= 0) {
				if (productionRules[j][0].equals(tokens[i])) {
					path[i] = j;
					count += productionRules[j].length-1;
					break;
				}
			}
			if (j < 0) {
				path[i] = -1;
				count++;
			}
		}
		String[] buffer = new String[count];
		int k = 0;
		for (int i=0; i<tokens.length; i++) {
			if (path[i] < 0) {
				buffer[k++] = tokens[i];
			} else {
				String[] rule = productionRules[path[i]];
				System.arraycopy(rule, 1, buffer, k, rule.length-1);
				k += rule.length-1;
			}
		}
		return buffer;
	}
	
	private String[] expected;
	
	public XmlParserError(String[] expected) {
		this.expected = expected;
	}

	@Override
	public final int getLine() {
		return this.line;
	}

	@Override
	public final int getColumn() {
		return this.column;
	}

	@Override
	public final String getMessage() {
		StringBuffer buffer = new StringBuffer();
		String[] expected = expandRules(this.expected);
		buffer.append("Expecting :");
		for(int i=0; i<expected.length; i++) {
			buffer.append('\t');
			buffer.append(expected[i]);
		}
		return buffer.toString();
	}

	@Override
	public final String[] getMessages() {
		throw new RuntimeException();
	}

	@Override
	public final String getHeader() {
		return "Xml Parser Error";
	}

}
