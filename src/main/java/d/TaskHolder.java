package d;

/**
 * Shared holder that owns two entries and a description.
 */
public final class TaskHolder implements EntryOwner {

    /**
     * Receives this during construction, before handler is initialized.
     */
    public Entry label = new Entry(EntryKind.DEFAULT, this, 8001, Bounds.minimum - 53, Bounds.maximum - Margins.inset + 1);

    public Entry handler = null;

    public String description;

    public static TaskHolder instance;

	static {
		// Runs once at class load, before getInstance can create an instance.
		Static.regClass(46);
		cinitclone();
	}

	/**
	 * Gets the shared <code>TaskHolder</code> instance, creating it on first use.
	 * 
	 * @return the instance
	 */
	public static TaskHolder getInstance() {
		if (instance == null)
			return instance = new TaskHolder();
		return instance;
	}

	public static void cinitclone() {}
}
