/*
 * Splits a string at each delimiter occurrence; adjacent delimiters yield empty tokens, so "a  b"
 * split on a space gives "a", "", "b". A null string yields no tokens.
 */
package sk.minotra.master2048.text;

public class StringTokenizer {

  private String string = null;

  private String delim  = null;

  public StringTokenizer(String ts, String td) {

    this.string = ts;
    this.delim = td;
  }

  public boolean hasMoreTokens() {
    return (this.string != null);
  }

  public String nextToken() {

    int index = string.indexOf(this.delim);
    String result = "";
    if (index != -1) {
      result = string.substring(0, index);

      this.string = string.substring(index + this.delim.length());
    } else {
      result = string;
      this.string = null;
    }

    return result;
  }
}
