package garroRio;

/**
 * A preprocessor instruction.<br>
 * Instruction = Define | externC | ifdef | ifndef | endif | EmptyElement | TagElement<br>
 *
 * 
 */
public abstract class PreprocessorInstruction extends PreprocessorContent implements Block { }
