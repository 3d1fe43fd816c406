package com.fenreren.microej.systemmicrouigen;

import garroRio.ArrayNode;
import garroRio.ButtonsNode;
import garroRio.CommandNode;
import garroRio.CustomRangeNode;
import garroRio.DisplayNode;
import garroRio.EventGeneratorNode;
import garroRio.EventGeneratorsNode;
import garroRio.FontNode;
import garroRio.FontsNode;
import garroRio.MicroUINode;
import garroRio.PointerNode;
import garroRio.RangeNode;
import garroRio.StatesNode;
import garroRio.TouchNode;

/**
 * Overloads are picked at compile time from the argument's declared type. A new node kind needs
 * its own method here and in every implementation.
 */
public interface NodeVisitor {
	void visit(MicroUINode microui);
	void visit(DisplayNode node);
	void visit(FontsNode node);
	void visit(FontNode node);
	void visit(RangeNode node);
	void visit(CustomRangeNode node);
	void visit(EventGeneratorsNode node);
	void visit(ButtonsNode node);
	void visit(CommandNode node);
	void visit(PointerNode node);
	void visit(EventGeneratorNode generator);
	void visit(TouchNode node);
	void visit(StatesNode node);
	void visit(ArrayNode node);
	
}
