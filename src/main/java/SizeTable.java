/**
 * Rows rise by half a US male size. US female and European sizes are on the same row as their US
 * male size.
 */
final class SizeTable {
	/**
	 * A space plus the one-half sign. Entered text must use exactly this form to match a half-size
	 * row.
	 */
	final public static String sizeSuffix = new String( " " + '\u00BD' );
	
	// Sizes
	public final SizeEntry value[] = {
		new SizeEntry(this, "3", "5", "36"),
		new SizeEntry(this, "3" + sizeSuffix, "5" + sizeSuffix, "36.5"),
		new SizeEntry(this, "4", "6", "37"),
		new SizeEntry(this, "4" + sizeSuffix, "6" + sizeSuffix, "37.5"),
		new SizeEntry(this, "5", "7", "38"),
		new SizeEntry(this, "5" + sizeSuffix, "7" + sizeSuffix, "38.5"),
		new SizeEntry(this, "6", "8", "39"),
		new SizeEntry(this, "6" + sizeSuffix, "8" + sizeSuffix, "39.5"),
		new SizeEntry(this, "7", "9", "40"),
		new SizeEntry(this, "7" + sizeSuffix, "9" + sizeSuffix, "40.5"),
		new SizeEntry(this, "8", "10", "41"),
		new SizeEntry(this, "8" + sizeSuffix, "10" + sizeSuffix, "41.5"),
		new SizeEntry(this, "9", "11", "42"),
		new SizeEntry(this, "9" + sizeSuffix, "11" + sizeSuffix, "42.5"),
		new SizeEntry(this, "10", "12", "43"),
		new SizeEntry(this, "10" + sizeSuffix, "", "43.5"),
		new SizeEntry(this, "11", "", "44"),
		new SizeEntry(this, "12", "", "45"),
		new SizeEntry(this, "13", "", "46"),
		new SizeEntry(this, "14", "", "47")	
	};
	
	// Find entry corresponding to size input by user
	public final int findSize(String size, int startIndex) {
		// Returns the first row at or after startIndex whose text exactly equals any of its three
		// sizes, or -1 if none does. For example, "5" matches row 0 as US female and row 4 as US
		// male.
		for(int i = startIndex; i < value.length; i++) {
			if(size.equals(value[i].usMaleSize) ||
			   (false == value[i].usFemaleSize.equals("") && size.equals(value[i].usFemaleSize)) || 
			   size.equals(value[i].europeanSize)) {
				return i;
			}
		}
		return -1;
	}
}
