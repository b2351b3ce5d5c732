/*
 * Six app tabs in fixed order; getAll builds a new array of them, in declaration order, on each
 * call.
 */
package app.model;

public enum Tab {
    HOME(0, "HOME"),
    WORD(1, "WORD"),
    COLLECT(2, "COLLECT"),
    VOICE(3, "VOICE"),
    IMG(4, "IMG"),
    ME(5, "ME");

    public static final Tab[] getAll(){
        return new Tab[]{
                HOME,
                WORD,
                COLLECT,
                VOICE,
                IMG,
                ME,
        };
    }

    private Tab(int menuId, String resId) {
    }
}
