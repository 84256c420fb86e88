/**
 * Holds the conversion rows in ascending order, each pairing US male, US female and European sizes
 * as display strings. findSize searches them from a start row for an exact string match in any
 * column, and half sizes use the sizeSuffix text that SizeCanvas also appends.
 */
final class SizeTable {
	/**
	 * The suffix is a space followed by the one-half character, and an entry must contain it
	 * exactly to be found.
	 */
	final public static String sizeSuffix = " " + '\u00BD';
	
	// Sizes
	public final SizeEntry value[] = {
		new SizeEntry("3", "5", "36"),
		new SizeEntry("3" + sizeSuffix, "5" + sizeSuffix, "36.5"),
		new SizeEntry("4", "6", "37"),
		new SizeEntry("4" + sizeSuffix, "6" + sizeSuffix, "37.5"),
		new SizeEntry("5", "7", "38"),
		new SizeEntry("5" + sizeSuffix, "7" + sizeSuffix, "38.5"),
		new SizeEntry("6", "8", "39"),
		new SizeEntry("6" + sizeSuffix, "8" + sizeSuffix, "39.5"),
		new SizeEntry("7", "9", "40"),
		new SizeEntry("7" + sizeSuffix, "9" + sizeSuffix, "40.5"),
		new SizeEntry("8", "10", "41"),
		new SizeEntry("8" + sizeSuffix, "10" + sizeSuffix, "41.5"),
		new SizeEntry("9", "11", "42"),
		new SizeEntry("9" + sizeSuffix, "11" + sizeSuffix, "42.5"),
		new SizeEntry("10", "12", "43"),
		new SizeEntry("10" + sizeSuffix, "", "43.5"),
		new SizeEntry("11", "", "44"),
		new SizeEntry("12", "", "45"),
		new SizeEntry("13", "", "46"),
		new SizeEntry("14", "", "47")	
	};
	
	// Find entry corresponding to size input by user
	public final int findSize(String size, int startIndex) {
		for(int i = startIndex; i < value.length; i++) {
			// Empty female sizes are skipped so they never match, and the method returns the first
			// row at or after startIndex, or -1.
			if(size.equals(value[i].usMaleSize) ||
			   (false == value[i].usFemaleSize.equals("") && size.equals(value[i].usFemaleSize)) || 
			   size.equals(value[i].europeanSize)) {
				return i;
			}
		}
		return -1;
	}
}
