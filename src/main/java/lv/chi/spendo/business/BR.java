/*
 * Integer ids that name binding variables; a binding's setVariable or notifyPropertyChanged call
 * refers to a variable by one of these numbers. The ids run from 0 to 46 with no gaps. _all stands
 * for every property at once, so notifying it refreshes all bound expressions of an object.
 */
package lv.chi.spendo.business;

/**
 * Binding variable ids, as the data-binding compiler writes them: _all is 0, the others follow
 * in name order.
 */
public class BR {
    /**
     * Zero is kept for the whole-object change, so no named variable may take it.
     */
    public static final int _all = 0;
    /**
     * From here on the numbers follow the alphabetical order of the names, so a new name shifts
     * every id after it. Code must use the constants, never their numeric values.
     */
    public static final int appointment = 1;
    public static final int avatar = 2;
    public static final int avatarFragment = 3;
    public static final int calendarItem = 4;
    public static final int callbacks = 5;
    public static final int checked = 6;
    public static final int client = 7;
    public static final int clientInfo = 8;
    public static final int clientModel = 9;
    public static final int codeInputFragment = 10;
    public static final int count = 11;
    public static final int detail = 12;
    public static final int email = 13;
    public static final int emailInputFragment = 14;
    public static final int enabled = 15;
    public static final int expanded = 16;
    public static final int favorite = 17;
    public static final int fragment = 18;
    public static final int handler = 19;
    public static final int hasSlots = 20;
    public static final int imageUrl = 21;
    public static final int item = 22;
    public static final int label = 23;
    public static final int listener = 24;
    public static final int loading = 25;
    public static final int maxCount = 26;
    public static final int model = 27;
    public static final int name = 28;
    public static final int options = 29;
    public static final int position = 30;
    public static final int presenter = 31;
    public static final int registeredUser = 32;
    public static final int selected = 33;
    public static final int showFirst = 34;
    public static final int showSecond = 35;
    public static final int slot = 36;
    public static final int status = 37;
    public static final int subtitle = 38;
    public static final int text = 39;
    public static final int textColor = 40;
    public static final int tintColor = 41;
    public static final int title = 42;
    public static final int user = 43;
    public static final int verified = 44;
    public static final int viewModel = 45;
    public static final int waitingHandler = 46;
}
