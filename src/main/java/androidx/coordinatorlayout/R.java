package androidx.coordinatorlayout;

public final class R {
   private R() {}

   public static final class attr {
      public static int coordinatorLayoutStyle = 2130968870;
      public static int keylines = 2130969132;
      public static int layout_anchor = 2130969246;
      public static int layout_anchorGravity = 2130969247;
      public static int layout_behavior = 2130969248;
      public static int layout_dodgeInsetEdges = 2130969293;
      public static int layout_insetEdge = 2130969302;
      public static int layout_keyline = 2130969303;
      public static int statusBarBackground = 2130969631;

      private attr() {}
   }

   public static final class id {
      public static int bottom = 2131362064;
      public static int end = 2131362204;
      public static int left = 2131363022;
      public static int none = 2131363143;
      public static int right = 2131363215;
      public static int start = 2131363410;
      public static int top = 2131363524;

      private id() {}
   }

   public static final class style {
      public static int Widget_Support_CoordinatorLayout = 2131887239;

      private style() {}
   }

   public static final class styleable {
      public static int[] CoordinatorLayout = new int[]{2130969132, 2130969631};
      public static int[] CoordinatorLayout_Layout = new int[]{16842931, 2130969246, 2130969247, 2130969248, 2130969293, 2130969302, 2130969303};
      public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
      public static int CoordinatorLayout_Layout_layout_anchor = 1;
      public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
      public static int CoordinatorLayout_Layout_layout_behavior = 3;
      public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
      public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
      public static int CoordinatorLayout_Layout_layout_keyline = 6;
      public static int CoordinatorLayout_keylines = 0;
      public static int CoordinatorLayout_statusBarBackground = 1;

      private styleable() {}
   }
}
