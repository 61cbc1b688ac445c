package app.text;

public final class Range 
{
	public boolean		flag		=false;

	// Text daného rozmezí
	public String 		text;

	// Počáteční poloha
	public short 		start;
	
	// Koncova poloha
	public short 		end;

    /**
     * Contructor
     * @param text
     * @param start
     * @param end
     */
	public Range(String text, short start, short end)
	{
		// Positions are shorts, limited to 32767; the constructor leaves flag false.
		this.start	=start;
		this.end	=end;
		this.text	=text;
	}
}
