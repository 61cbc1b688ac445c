/*
 * Binds a text id to a resolved Text reference, and derives a cell count from a small kind code.
 * The first constructor resolves the Text at once. The second stores depth and extra without
 * binding a text. Both static methods walk Registry.labels, casting each element to Label: process
 * re-resolves the references, and clear drops one reference by id.
 */
package app.constants;

public final class Label {

    public short cellCount;
    public Text label;
    public boolean counter; 
    public int extra;
    public int depth;
    public int textId;
    public String description;
    
    public Label(int index, byte kind, String description, boolean flag) {
        
        textId = index;
        
        counter = flag;
        
        // Kinds 0 to 6 each map to a fixed cell count. Any other kind matches no case, so
        // cellCount keeps its default of 0; kind 9, for example, gives 0.
        switch (kind) {
            
            case 0: {
                cellCount = 647;
                break;
            }
            
            case 1: {
                cellCount = 1182;
                break;
            }
            
            case 2: {
                cellCount = 1181;
                break;
            }
            
            case 3: {
                cellCount = 643;
                break;
            }
            
            case 4: {
                cellCount = 645;
                break;
            }
            
            case 5: {
                cellCount = 676;
                break;
            }
            
            case 6: {
                cellCount = 1119;
                break;
            }
            
        }
        
        this.description = description;
        
        // the current text is used directly when the id refers to it
        if (index == Text.getCurrent().id) {
            
            label = Text.getCurrent();
            
            return;
            
        }
        
        // Any id other than the current text's is resolved through the registry lookup.
        label = Registry.findText(index);
        
    }

    public Label(byte kind, int depth, String description, int extra) {
        
        // This is the same kind table as the first constructor. Here textId stays 0, label stays
        // null and counter stays false, so process would look this entry up with textId 0 unless
        // the current text has id 0.
        switch (kind) {
            
            case 0: {
                cellCount = 647;
                break;
            }
            
            case 1: {
                cellCount = 1182;
                break;
            }
            
            case 2: {
                cellCount = 1181;
                break;
            }
            
            case 3: {
                cellCount = 643;
                break;
            }
            
            case 4: {
                cellCount = 645;
                break;
            }
            
            case 5: {
                cellCount = 676;
                break;
            }
            
            case 6: {
                cellCount = 1119;
                break;
            }
            
            default: {
                
            }
            
        }
        
        this.description = description;
        
        this.depth = depth;
        
        this.extra = extra;
        
   }
    
    // looks up the text again for every label that does not belong to the current text
    public static void process() {
        for(int i = 0; i < Registry.labels.size(); i++) {
            Label entry;
            // Entries whose id matches the current text are skipped and keep whatever label they
            // hold, including a null left by clear.
            if((entry = (Label) Registry.labels.elementAt(i)).textId != Text.getCurrent().id) {
                entry.label = Registry.findText(entry.textId);
            }
        }
    }
    
    public static void clear(int index) {
        for(int i = 0; i < Registry.labels.size(); i++) {
            Label entry;
            if((entry = (Label) Registry.labels.elementAt(i)).textId == index) {
                entry.label = null;
                // Returning after the first match means later labels with the same textId keep
                // their reference.
                return;
            }
        }
    }
    
}
