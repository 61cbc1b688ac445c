package app.text;

/**
 * Plain field holder with no constructor: arrays stay null and numbers zero until a caller fills
 * them.
 */
public final class Table 
{
	/**
	 * Typ tabulky
	 */
	public 	byte				kind;

	/**
	 * Popis tabulky
	 */	
	public	String				description;
	
	/**
	 * Maximální počet buněk v tabulce
	 */
	public 	int					cellCount;
	
	/**
	 * Pomocná proměnná tabulky
	 */
	public 	int 				auxiliary;

	/**
	 * Úroveň tabulek obsahující tabulku nebo menší tabulky
	 */
	public	int					depth;
	
	/**
	 * Popisné návěští záhlaví tabulky
	 */
	public	String[]			labels;
	
	/**
	 * Definice buňek tabulky, může obsahovat položky 
	 * s různou strukturou a významem
	 */		
	public	Cell[]				cells;
}
