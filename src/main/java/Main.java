/**
 * Loads a native library from the analyse.library property and exposes its Tifftranslate function.
 */
class Main{
	
	static {System.load(System.getProperty("analyse.library", "C:/Analyse.dll"));}
	
	public static native int  Tifftranslate (String path);
}
