/*
 * Plain holder of a score, its total and a date string, with no behavior.
 */
package jalrozo.android.gametools.shouhuan;

public class Score {
	public int score;
	public int total;
	public String date;
}
