/*
 * Base for walks over an XML tree. visitDocument visits the declaration when present, then
 * dispatches the body. visitElement by default dispatches each child in order and skips a null
 * children array. Attribute values and XML declarations are no-ops unless overridden, as XmlWriter
 * does.
 */
package garroRio;

public abstract class XmlVisitor {
	
	public abstract void visitAttribute(Attribute attribute);
	public abstract void visitCharData(CharData charData);
	public abstract void visitComment(Comment comment);
	public void visitDocument(Document xml)
	{
		if (xml.startTag != null) visitDeclaration(xml.startTag);
		xml.body.accept(this);
	}
	public abstract void visitEmptyElement(EmptyElement content);
	public void visitElement(Element element)
	{
		XmlContent[] children;
		if ((children = element.children) != null)
		{
			for (int i = 0, length = children.length; i<length; i++ ) { children[i].accept(this); }
		}
	}
	public abstract void visitDeclaration(Prolog decl);
	
	public void visitAttributeValue(AttributeValue attributeValue) {}
	public void visitXmlDecl(XmlDecl decl) { }
}
