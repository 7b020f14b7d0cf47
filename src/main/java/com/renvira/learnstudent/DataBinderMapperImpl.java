/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding object
 * for ten of this module's layouts. A layout id is first narrowed to a local number from 1 to 10
 * through a sparse table. The root view's tag must then equal the expected "layout/<name>_0"
 * string before the binding is built. Lookups from tag to layout id and from binding-variable id
 * to name use two nested holder classes that load on first use. Two dependency mappers are
 * reported for layouts this class does not know.
 */
package com.renvira.learnstudent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvira.learnstudent.databinding.ActivityLoginStuBindingImpl;
import com.renvira.learnstudent.databinding.ActivityRegisterThirdPartyBindingImpl;
import com.renvira.learnstudent.databinding.AdapterCourseListSubtitleItemBindingImpl;
import com.renvira.learnstudent.databinding.FragmentAskQuestionBindingImpl;
import com.renvira.learnstudent.databinding.FragmentCaInfoStudentHeaderBindingImpl;
import com.renvira.learnstudent.databinding.FragmentCaQuestionBindingImpl;
import com.renvira.learnstudent.databinding.FragmentExamimationSituationAnalysisBindingImpl;
import com.renvira.learnstudent.databinding.FragmentJoinClassChoiceModeBindingImpl;
import com.renvira.learnstudent.databinding.FragmentStudentBindingImpl;
import com.renvira.learnstudent.databinding.FragmentTabUsercenterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method returns null or 0 for anything outside its ten layouts rather than throwing; it
 * throws only for a known layout whose tag is missing or wrong.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of these layouts"; each constant is a case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGINSTU = 1;

  private static final int LAYOUT_ACTIVITYREGISTERTHIRDPARTY = 2;

  private static final int LAYOUT_ADAPTERCOURSELISTSUBTITLEITEM = 3;

  private static final int LAYOUT_FRAGMENTASKQUESTION = 4;

  private static final int LAYOUT_FRAGMENTCAINFOSTUDENTHEADER = 5;

  private static final int LAYOUT_FRAGMENTCAQUESTION = 6;

  private static final int LAYOUT_FRAGMENTEXAMIMATIONSITUATIONANALYSIS = 7;

  private static final int LAYOUT_FRAGMENTJOINCLASSCHOICEMODE = 8;

  private static final int LAYOUT_FRAGMENTSTUDENT = 9;

  private static final int LAYOUT_FRAGMENTTABUSERCENTER = 10;

  /**
   * Maps R.layout ids, whose values come from the resource build, to the compact numbers 1–10 used
   * by the switch; the capacity of 10 matches the ten entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Every layout listed here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup, or its binding cannot be created or found by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_stu, LAYOUT_ACTIVITYLOGINSTU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_third_party, LAYOUT_ACTIVITYREGISTERTHIRDPARTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_course_list_subtitle_item, LAYOUT_ADAPTERCOURSELISTSUBTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ask_question, LAYOUT_FRAGMENTASKQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ca_info_student_header, LAYOUT_FRAGMENTCAINFOSTUDENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ca_question, LAYOUT_FRAGMENTCAQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_examimation_situation_analysis, LAYOUT_FRAGMENTEXAMIMATIONSITUATIONANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_class_choice_mode, LAYOUT_FRAGMENTJOINCLASSCHOICEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_student, LAYOUT_FRAGMENTSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_usercenter, LAYOUT_FRAGMENTTABUSERCENTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, which skips straight to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag cannot be matched to its variant, so it fails
      // with a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGINSTU: {
          // The expected tag is "layout/" plus the layout name plus "_0": a view inflated from
          // activity_login_stu must carry "layout/activity_login_stu_0", and any other tag raises
          // IllegalArgumentException naming the received value.
          if ("layout/activity_login_stu_0".equals(tag)) {
            return new ActivityLoginStuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_stu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERTHIRDPARTY: {
          if ("layout/activity_register_third_party_0".equals(tag)) {
            return new ActivityRegisterThirdPartyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_third_party is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOURSELISTSUBTITLEITEM: {
          if ("layout/adapter_course_list_subtitle_item_0".equals(tag)) {
            return new AdapterCourseListSubtitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_course_list_subtitle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASKQUESTION: {
          if ("layout/fragment_ask_question_0".equals(tag)) {
            return new FragmentAskQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ask_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAINFOSTUDENTHEADER: {
          if ("layout/fragment_ca_info_student_header_0".equals(tag)) {
            return new FragmentCaInfoStudentHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ca_info_student_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAQUESTION: {
          if ("layout/fragment_ca_question_0".equals(tag)) {
            return new FragmentCaQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ca_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMIMATIONSITUATIONANALYSIS: {
          if ("layout/fragment_examimation_situation_analysis_0".equals(tag)) {
            return new FragmentExamimationSituationAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_examimation_situation_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOINCLASSCHOICEMODE: {
          if ("layout/fragment_join_class_choice_mode_0".equals(tag)) {
            return new FragmentJoinClassChoiceModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join_class_choice_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDENT: {
          if ("layout/fragment_student_0".equals(tag)) {
            return new FragmentStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_student is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABUSERCENTER: {
          if ("layout/fragment_tab_usercenter_0".equals(tag)) {
            return new FragmentTabUsercenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_usercenter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the table, such as activity_fill_info, whose binding
    // class is imported from a dependency module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root overload: a null or empty array returns null before any lookup, and only the
    // first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any of the ten layouts this overload checks that the first
      // view has a tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag check in getDataBinder: "layout/fragment_student_0" gives
    // R.layout.fragment_student, while null or an unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static block, so the map is built on
    // first use rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0–28, so callers receive null rather than an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; each call builds a new list with new
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvira.applibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding-variable id to name, numbered 0–28 in ascending character order with "_all"
   * at 0; for example 24 maps to "type" and 20 to "school_name".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "answerQuestions");
      sKeys.put(2, "banner");
      sKeys.put(3, "collectionTopic");
      sKeys.put(4, "enableEdit");
      sKeys.put(5, "examSituation");
      sKeys.put(6, "homework");
      sKeys.put(7, "homeworkTeacher");
      sKeys.put(8, "info");
      sKeys.put(9, "latestCourse");
      sKeys.put(10, "letterBean");
      sKeys.put(11, "link");
      sKeys.put(12, "lvideo");
      sKeys.put(13, "monthBean");
      sKeys.put(14, "name");
      sKeys.put(15, "password");
      sKeys.put(16, "qa");
      sKeys.put(17, "remarkMsg");
      sKeys.put(18, "scheduleYear");
      sKeys.put(19, "schoolBean");
      sKeys.put(20, "school_name");
      sKeys.put(21, "student");
      sKeys.put(22, "stuid");
      sKeys.put(23, "traditionAssignment");
      sKeys.put(24, "type");
      sKeys.put(25, "userInfo");
      sKeys.put(26, "videoCollection");
      sKeys.put(27, "videoCommit");
      sKeys.put(28, "yearMonthBean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each of the same ten layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by its
     * "layout/<name>_0" tag, to its R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_login_stu_0", R.layout.activity_login_stu);
      sKeys.put("layout/activity_register_third_party_0", R.layout.activity_register_third_party);
      sKeys.put("layout/adapter_course_list_subtitle_item_0", R.layout.adapter_course_list_subtitle_item);
      sKeys.put("layout/fragment_ask_question_0", R.layout.fragment_ask_question);
      sKeys.put("layout/fragment_ca_info_student_header_0", R.layout.fragment_ca_info_student_header);
      sKeys.put("layout/fragment_ca_question_0", R.layout.fragment_ca_question);
      sKeys.put("layout/fragment_examimation_situation_analysis_0", R.layout.fragment_examimation_situation_analysis);
      sKeys.put("layout/fragment_join_class_choice_mode_0", R.layout.fragment_join_class_choice_mode);
      sKeys.put("layout/fragment_student_0", R.layout.fragment_student);
      sKeys.put("layout/fragment_tab_usercenter_0", R.layout.fragment_tab_usercenter);
    }
  }
}
