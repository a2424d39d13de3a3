package androidx.navigation.common;

public final class R {
  private R() {}
  
  public static final class attr {
    public static final int action = 2130903042;
    
    public static final int argType = 2130903097;
    
    public static final int destination = 2130903379;
    
    public static final int enterAnim = 2130903430;
    
    public static final int exitAnim = 2130903440;
    
    public static final int launchSingleTop = 2130903618;
    
    public static final int mimeType = 2130903777;
    
    public static final int nullable = 2130903846;
    
    public static final int popEnterAnim = 2130903888;
    
    public static final int popExitAnim = 2130903889;
    
    public static final int popUpTo = 2130903890;
    
    public static final int popUpToInclusive = 2130903891;
    
    public static final int popUpToSaveState = 2130903892;
    
    public static final int restoreState = 2130903926;
    
    public static final int route = 2130903932;
    
    public static final int startDestination = 2130904003;
    
    public static final int uri = 2130904213;
    
    private attr() {}
  }
  
  public static final class styleable {
    public static final int NavAction_android_id = 0;
    
    public static final int NavAction_destination = 1;
    
    public static final int NavAction_enterAnim = 2;
    
    public static final int NavAction_exitAnim = 3;
    
    public static final int NavAction_launchSingleTop = 4;
    
    public static final int NavAction_popEnterAnim = 5;
    
    public static final int NavAction_popExitAnim = 6;
    
    public static final int NavAction_popUpTo = 7;
    
    public static final int NavAction_popUpToInclusive = 8;
    
    public static final int NavAction_popUpToSaveState = 9;
    
    public static final int NavAction_restoreState = 10;
    
    public static final int NavArgument_android_defaultValue = 1;
    
    public static final int NavArgument_android_name = 0;
    
    public static final int NavArgument_argType = 2;
    
    public static final int NavArgument_nullable = 3;
    
    public static final int NavDeepLink_action = 1;
    
    public static final int NavDeepLink_android_autoVerify = 0;
    
    public static final int NavDeepLink_mimeType = 2;
    
    public static final int NavDeepLink_uri = 3;
    
    public static final int NavGraphNavigator_startDestination = 0;
    
    public static final int Navigator_android_id = 1;
    
    public static final int Navigator_android_label = 0;
    
    public static final int Navigator_route = 2;
    
    public static final int[] NavAction = new int[] { 16842960, 2130903379, 2130903430, 2130903440, 2130903618, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903926 };
    
    public static final int[] NavArgument = new int[] { 16842755, 16843245, 2130903097, 2130903846 };
    
    public static final int[] NavDeepLink = new int[] { 16844014, 2130903042, 2130903777, 2130904213 };
    
    public static final int[] NavGraphNavigator = new int[] { 2130904003 };
    
    public static final int[] Navigator = new int[] { 16842753, 16842960, 2130903932 };
    
    private styleable() {}
  }
}
