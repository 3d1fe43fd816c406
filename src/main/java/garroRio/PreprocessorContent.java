package garroRio;

/**
 * A preprocessor instruction or a content.<br>
 * Instruction = Define | externC | ifdef | ifndef | endif | EmptyElement | TagElement<br>
 * content = Instruction | CharData | TagStart | Comment 
 * 
 *
 */
public abstract class PreprocessorContent extends PreprocessorNode { }
