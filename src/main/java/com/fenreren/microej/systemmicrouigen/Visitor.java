/*
 * Declares one visit overload for each node type of a parsed MicroUI description, from the file
 * root down to key-value entries. Java picks the overload from the argument's static type at
 * compile time, so an implementation supplies separate handling for every listed type.
 */
package com.fenreren.microej.systemmicrouigen;

import garroRio.KeyValue;
import garroRio.Buttons;
import garroRio.Commands;
import garroRio.CustomRange;
import garroRio.Display;
import garroRio.GenericEventGenerator;
import garroRio.EventGenerators;
import garroRio.FontFile;
import garroRio.Fonts;
import garroRio.MicroUIFile;
import garroRio.Pointer;
import garroRio.KnownRange;
import garroRio.States;
import garroRio.Touch;

public interface Visitor {
	void visit(MicroUIFile microui);
	void visit(Display node);
	void visit(Fonts node);
	void visit(FontFile node);
	void visit(KnownRange node);
	void visit(CustomRange node);
	void visit(EventGenerators node);
	void visit(Buttons node);
	void visit(Commands node);
	void visit(Pointer node);
	void visit(GenericEventGenerator generator);
	void visit(Touch node);
	void visit(States node);
	void visit(KeyValue node);
	
}
