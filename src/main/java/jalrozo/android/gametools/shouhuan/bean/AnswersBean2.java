package jalrozo.android.gametools.shouhuan.bean;

/**
 * Inner result of a visitor's collected items; no caller reads its fields.
 */
public class AnswersBean2 {

}
