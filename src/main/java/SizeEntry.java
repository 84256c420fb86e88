// Footwear size entry
final class SizeEntry {
	public String usMaleSize = null;
	public String usFemaleSize = null;
	public String europeanSize = null;
	
	/**
	 * A usFemale of "" marks a row with no US female size, and paint skips that line.
	 */
	SizeEntry(String usMale, String usFemale, String european) {
		usMaleSize = usMale;
		usFemaleSize = usFemale;
		europeanSize = european;
	}
}
