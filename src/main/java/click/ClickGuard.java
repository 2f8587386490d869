package click;

/** Time of the last accepted click, shared by the screens that drop quick repeats. */
public final class ClickGuard {
    public static long lastClickTime;
}
