/*
 * Connects Android layout resources to their data-binding classes, and converts between layout
 * ids, root-view tags and binding-variable names. The main getDataBinder overload maps a layout
 * resource id to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * inflated root view carries the exact matching tag string and builds the binding for that layout.
 * getLayoutId goes the other way, from a tag string back to the resource id, and
 * convertBrIdToString turns a numeric variable id into its name. All three tables are filled in
 * static initializers and must list the same twenty layouts, or lookups in one direction will
 * succeed while the other returns 0 or null.
 */
package com.renbera.general;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbera.general.databinding.ActivityFactsAuthBindingImpl;
import com.renbera.general.databinding.AttendanceHeaderRowBindingImpl;
import com.renbera.general.databinding.AttendanceItemRowBindingImpl;
import com.renbera.general.databinding.CalendarEventItemBindingImpl;
import com.renbera.general.databinding.CalendarEventItemLoadMoreBindingImpl;
import com.renbera.general.databinding.CalendarEventItemStandardBindingImpl;
import com.renbera.general.databinding.CalendarEventTableHeaderBindingImpl;
import com.renbera.general.databinding.FeatureFlagItemBindingImpl;
import com.renbera.general.databinding.FragmentHeaderBindingImpl;
import com.renbera.general.databinding.FragmentReportCardPrintBindingImpl;
import com.renbera.general.databinding.FragmentResponsiveWebBindingImpl;
import com.renbera.general.databinding.GroupFeatureListItemBindingImpl;
import com.renbera.general.databinding.HomeLayoutHorizontalTileItemBindingImpl;
import com.renbera.general.databinding.HomeLayoutTileBindingImpl;
import com.renbera.general.databinding.HomeLayoutTileItemBindingImpl;
import com.renbera.general.databinding.LocationInfoItemBindingImpl;
import com.renbera.general.databinding.LocationListItemBindingImpl;
import com.renbera.general.databinding.NavDrawerContentBindingImpl;
import com.renbera.general.databinding.StudentCarouselItemBindingImpl;
import com.renbera.general.databinding.UrlListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method here only reads static tables that are filled once during class initialization, and
 * nothing writes to them afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * so 0 has to mean that a layout id is not known to this mapper.
   */
  private static final int LAYOUT_ACTIVITYFACTSAUTH = 1;

  private static final int LAYOUT_ATTENDANCEHEADERROW = 2;

  private static final int LAYOUT_ATTENDANCEITEMROW = 3;

  private static final int LAYOUT_CALENDAREVENTITEM = 4;

  private static final int LAYOUT_CALENDAREVENTITEMLOADMORE = 5;

  private static final int LAYOUT_CALENDAREVENTITEMSTANDARD = 6;

  private static final int LAYOUT_CALENDAREVENTTABLEHEADER = 7;

  private static final int LAYOUT_FEATUREFLAGITEM = 8;

  private static final int LAYOUT_FRAGMENTHEADER = 9;

  private static final int LAYOUT_FRAGMENTREPORTCARDPRINT = 10;

  private static final int LAYOUT_FRAGMENTRESPONSIVEWEB = 11;

  private static final int LAYOUT_GROUPFEATURELISTITEM = 12;

  private static final int LAYOUT_HOMELAYOUTHORIZONTALTILEITEM = 13;

  private static final int LAYOUT_HOMELAYOUTTILE = 14;

  private static final int LAYOUT_HOMELAYOUTTILEITEM = 15;

  private static final int LAYOUT_LOCATIONINFOITEM = 16;

  private static final int LAYOUT_LOCATIONLISTITEM = 17;

  private static final int LAYOUT_NAVDRAWERCONTENT = 18;

  private static final int LAYOUT_STUDENTCAROUSELITEM = 19;

  private static final int LAYOUT_URLLISTITEM = 20;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The capacity of 20
   * matches the twenty put calls below, so the array does not have to grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Adding a layout takes four matching edits: a local constant, an entry here, a case in the
    // single-view switch, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_facts_auth, LAYOUT_ACTIVITYFACTSAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_header_row, LAYOUT_ATTENDANCEHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_item_row, LAYOUT_ATTENDANCEITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event_item, LAYOUT_CALENDAREVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event_item_load_more, LAYOUT_CALENDAREVENTITEMLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event_item_standard, LAYOUT_CALENDAREVENTITEMSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event_table_header, LAYOUT_CALENDAREVENTTABLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_flag_item, LAYOUT_FEATUREFLAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_header, LAYOUT_FRAGMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_card_print, LAYOUT_FRAGMENTREPORTCARDPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_responsive_web, LAYOUT_FRAGMENTRESPONSIVEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_feature_list_item, LAYOUT_GROUPFEATURELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_layout_horizontal_tile_item, LAYOUT_HOMELAYOUTHORIZONTALTILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_layout_tile, LAYOUT_HOMELAYOUTTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_layout_tile_item, LAYOUT_HOMELAYOUTTILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_info_item, LAYOUT_LOCATIONINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_list_item, LAYOUT_LOCATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_drawer_content, LAYOUT_NAVDRAWERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_carousel_item, LAYOUT_STUDENTCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.url_list_item, LAYOUT_URLLISTITEM);
  }

  /**
   * Builds the binding for one root view. A known layout id with the expected tag gives a new
   * binding, an unknown id gives null, and a known id with a missing or wrong tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never registered, such as one from another module's layout, reads back as 0.
    // It skips the whole block and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to be one of ours, so views from other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A null tag is reported with a plain RuntimeException. This happens before the switch, so
      // the same message appears whichever layout was asked for.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, so a layout id paired with the root view of a
      // different layout fails here instead of building a binding over the wrong view tree.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFACTSAUTH: {
          // Calling equals on the string literal keeps the check working when the tag is some
          // non-String object: the comparison is simply false, and the exception message shows
          // that object's toString.
          if ("layout/activity_facts_auth_0".equals(tag)) {
            return new ActivityFactsAuthBindingImpl(component, view);
          }
          // The message names the layout that was expected and the tag that was actually found.
          // This makes a layout id passed with the wrong inflated view easy to track down.
          throw new IllegalArgumentException("The tag for activity_facts_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEHEADERROW: {
          if ("layout/attendance_header_row_0".equals(tag)) {
            return new AttendanceHeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_header_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEITEMROW: {
          if ("layout/attendance_item_row_0".equals(tag)) {
            return new AttendanceItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDAREVENTITEM: {
          if ("layout/calendar_event_item_0".equals(tag)) {
            return new CalendarEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDAREVENTITEMLOADMORE: {
          if ("layout/calendar_event_item_load_more_0".equals(tag)) {
            return new CalendarEventItemLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_event_item_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDAREVENTITEMSTANDARD: {
          if ("layout/calendar_event_item_standard_0".equals(tag)) {
            return new CalendarEventItemStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_event_item_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDAREVENTTABLEHEADER: {
          if ("layout/calendar_event_table_header_0".equals(tag)) {
            return new CalendarEventTableHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_event_table_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREFLAGITEM: {
          if ("layout/feature_flag_item_0".equals(tag)) {
            return new FeatureFlagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_flag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEADER: {
          if ("layout/fragment_header_0".equals(tag)) {
            return new FragmentHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTCARDPRINT: {
          if ("layout/fragment_report_card_print_0".equals(tag)) {
            return new FragmentReportCardPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_card_print is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESPONSIVEWEB: {
          if ("layout/fragment_responsive_web_0".equals(tag)) {
            return new FragmentResponsiveWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_responsive_web is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPFEATURELISTITEM: {
          if ("layout/group_feature_list_item_0".equals(tag)) {
            return new GroupFeatureListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_feature_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELAYOUTHORIZONTALTILEITEM: {
          if ("layout/home_layout_horizontal_tile_item_0".equals(tag)) {
            return new HomeLayoutHorizontalTileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_horizontal_tile_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELAYOUTTILE: {
          if ("layout/home_layout_tile_0".equals(tag)) {
            return new HomeLayoutTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELAYOUTTILEITEM: {
          if ("layout/home_layout_tile_item_0".equals(tag)) {
            return new HomeLayoutTileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_tile_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONINFOITEM: {
          if ("layout/location_info_item_0".equals(tag)) {
            return new LocationInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONLISTITEM: {
          if ("layout/location_list_item_0".equals(tag)) {
            return new LocationListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVDRAWERCONTENT: {
          if ("layout/nav_drawer_content_0".equals(tag)) {
            return new NavDrawerContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_drawer_content is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTCAROUSELITEM: {
          if ("layout/student_carousel_item_0".equals(tag)) {
            return new StudentCarouselItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_carousel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_URLLISTITEM: {
          if ("layout/url_list_item_0".equals(tag)) {
            return new UrlListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for url_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id
    // either returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Multi-root form of the lookup. A null or empty array returns null at once, before views[0] is
   * read, so that index access cannot fail.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other elements of the array are never read by
      // this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout id whose first view has a non-null tag falls
      // through to return null. A null tag on that first view still throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout resource id. For example,
   * "layout/url_list_item_0" yields R.layout.url_list_item, while null or any unlisted string
   * yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is the first access that starts that holder class's
    // static initializer, so its map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown key, and unboxing that null would throw a
    // NullPointerException. The ternary turns that case into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. For example, 28 gives
   * "url" and 0 gives "_all", while any id outside 0 to 28 gives null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a list of one other mapper, built from the androidx data binding base adapters
   * library, so that its layouts and ids can be resolved as well. A new list and a new mapper
   * instance are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for binding-variable names. Because Java initializes a nested class on first use,
   * this table is filled the first time convertBrIdToString runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 29 matches the keys 0 through 28 used below. The numbers run without gaps,
     * and each name appears once, so every id in that range resolves to exactly one name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "attendanceItem");
      sKeys.put(2, "bio");
      sKeys.put(3, "birthDate");
      sKeys.put(4, "data");
      sKeys.put(5, "email");
      sKeys.put(6, "emailBackground");
      sKeys.put(7, "emailInvalidVisibility");
      sKeys.put(8, "emailRequiredVisibility");
      sKeys.put(9, "firstName");
      sKeys.put(10, "firstNameBackground");
      sKeys.put(11, "firstNameErrorVisibility");
      sKeys.put(12, "groupFeatureItem");
      sKeys.put(13, "helpIconVisibility");
      sKeys.put(14, "isLink");
      sKeys.put(15, "lastName");
      sKeys.put(16, "lastNameBackground");
      sKeys.put(17, "lastNameErrorVisibility");
      sKeys.put(18, "locationItem");
      sKeys.put(19, "model");
      sKeys.put(20, "phoneBackground");
      sKeys.put(21, "phoneInvalidErrorVisibility");
      sKeys.put(22, "phoneNumber");
      sKeys.put(23, "phoneRequiredErrorVisibility");
      sKeys.put(24, "postalCode");
      sKeys.put(25, "resetPasscodeVisibility");
      sKeys.put(26, "streetAddress");
      sKeys.put(27, "switchState");
      sKeys.put(28, "url");
    }
  }

  /**
   * Holder class for the tag-to-layout map used by getLayoutId. Each key must be identical to the
   * literal that the matching case in getDataBinder compares against; a key spelled differently
   * makes getLayoutId return 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 20 is enough for the twenty entries below, and this map is filled once and
     * only read after that.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_facts_auth_0", R.layout.activity_facts_auth);
      sKeys.put("layout/attendance_header_row_0", R.layout.attendance_header_row);
      sKeys.put("layout/attendance_item_row_0", R.layout.attendance_item_row);
      sKeys.put("layout/calendar_event_item_0", R.layout.calendar_event_item);
      sKeys.put("layout/calendar_event_item_load_more_0", R.layout.calendar_event_item_load_more);
      sKeys.put("layout/calendar_event_item_standard_0", R.layout.calendar_event_item_standard);
      sKeys.put("layout/calendar_event_table_header_0", R.layout.calendar_event_table_header);
      sKeys.put("layout/feature_flag_item_0", R.layout.feature_flag_item);
      sKeys.put("layout/fragment_header_0", R.layout.fragment_header);
      sKeys.put("layout/fragment_report_card_print_0", R.layout.fragment_report_card_print);
      sKeys.put("layout/fragment_responsive_web_0", R.layout.fragment_responsive_web);
      sKeys.put("layout/group_feature_list_item_0", R.layout.group_feature_list_item);
      sKeys.put("layout/home_layout_horizontal_tile_item_0", R.layout.home_layout_horizontal_tile_item);
      sKeys.put("layout/home_layout_tile_0", R.layout.home_layout_tile);
      sKeys.put("layout/home_layout_tile_item_0", R.layout.home_layout_tile_item);
      sKeys.put("layout/location_info_item_0", R.layout.location_info_item);
      sKeys.put("layout/location_list_item_0", R.layout.location_list_item);
      sKeys.put("layout/nav_drawer_content_0", R.layout.nav_drawer_content);
      sKeys.put("layout/student_carousel_item_0", R.layout.student_carousel_item);
      sKeys.put("layout/url_list_item_0", R.layout.url_list_item);
    }
  }
}
