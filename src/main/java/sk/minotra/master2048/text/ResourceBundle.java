/*
 * Looks up localized strings by integer id in a binary asset file and caches each value found in a
 * hashtable keyed by the id's decimal text.
 */
package sk.minotra.master2048.text;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class ResourceBundle { 
	   
	  private Hashtable  hashedStrings = null;
	  private String     filename;
	  private MIDlet     midlet;
	   
	  public ResourceBundle(MIDlet midlet, String filename) 
	  {
	    this.filename = filename;
	    this.midlet   = midlet;
	    
	    this.hashedStrings = new Hashtable();
	  }
	
	  public String getHashedString(int ID) {
		  
		    String value;
		    // The key is the decimal text of the id, so 42 becomes "42".
		    String IDStr = String.valueOf(ID);
		    if (this.hashedStrings.containsKey(IDStr)) {
		      return (String) this.hashedStrings.get(IDStr);
		    } else {
		      value = this.getString(IDStr);
		      // A Hashtable takes no null: an id that is absent or unreadable is not cached.
		      if (value != null) {
		        this.hashedStrings.put(IDStr, value);
		      }
		      return value;
		    }

	  }
	   
	  public String getString(String key) {
		  
	    String value = null, k = null;
	    
	    InputStream inputStream = null;
	    try {
	    	
	    	// The path is "/assets" joined directly to filename, so filename must bring its own
	    	// leading slash.
	    	inputStream = midlet.getClass().getResourceAsStream("/assets"+filename);
	      DataInputStream dis = new DataInputStream(inputStream);
	      
	      // The file holds an int entry count followed by that many UTF key and value pairs,
	      // scanned in order; the first match returns trimmed. A missing resource or short file
	      // throws inside the try and yields null.
	      int dSize = dis.readInt();
	      while (dSize > 0) {
	        k = dis.readUTF();
	        value = dis.readUTF();
	        if (k.equals(key)) {
	          return value.trim();
	        }
	        dSize--;
	      }
	
	    } catch (Throwable t) {
	
	    } finally {
	      if (inputStream != null) {
	        try {
	          inputStream.close();
	        } catch (Exception e) {
	        }
	      }
	    }
	    return null;
	  }
}
