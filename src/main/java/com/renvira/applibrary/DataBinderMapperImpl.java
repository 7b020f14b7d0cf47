/*
 * Resolves each of this module's layouts from a resource id and its inflated root view to the
 * binding class made for it, and converts variable ids and view tags back to names and layout ids.
 * getDataBinder first maps the resource id to a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root's tag before it constructs the binding.
 * InnerLayoutIdLookup works the other way, from tag to resource id. Ids this module does not know
 * give null or 0, so the merging mapper in androidx.databinding can ask its other mappers,
 * including the base-adapters one that collectDependencies returns.
 */
package com.renvira.applibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvira.applibrary.databinding.ActivityFillInfoBindingImpl;
import com.renvira.applibrary.databinding.ActivityRegisterBindingImpl;
import com.renvira.applibrary.databinding.ActivityTheClassBindingImpl;
import com.renvira.applibrary.databinding.AdapterBannerItemBindingImpl;
import com.renvira.applibrary.databinding.AdapterCollectionTopicBindingImpl;
import com.renvira.applibrary.databinding.AdapterCourseItemTeacherBindingImpl;
import com.renvira.applibrary.databinding.AdapterHomeworkItemBindingImpl;
import com.renvira.applibrary.databinding.AdapterLinkItemBindingImpl;
import com.renvira.applibrary.databinding.AdapterTarditionAssignmentItemBindingImpl;
import com.renvira.applibrary.databinding.AdapterTeacherExamItemBindingImpl;
import com.renvira.applibrary.databinding.AdapterTeacherHomeworkItemBindingImpl;
import com.renvira.applibrary.databinding.AdapterVideoCollectionBindingImpl;
import com.renvira.applibrary.databinding.FragmentAnswerQuestionBindingImpl;
import com.renvira.applibrary.databinding.FragmentCaQdmBindingImpl;
import com.renvira.applibrary.databinding.FragmentChangeTelephoneBindingImpl;
import com.renvira.applibrary.databinding.FragmentHeAnalysisListBindingImpl;
import com.renvira.applibrary.databinding.FragmentSendCommentsBindingImpl;
import com.renvira.applibrary.databinding.FragmentSettingBindingImpl;
import com.renvira.applibrary.databinding.FragmentTablayoutToolbBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the applibrary layout resources to their binding classes, in the same form as the app
 * module's mapper: a local index per layout, the tag check, and the BR and tag lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks.
   * getDataBinder treats 0 as "not a layout of this module", so no layout may take index 0.
   */
  private static final int LAYOUT_ACTIVITYFILLINFO = 1;

  private static final int LAYOUT_ACTIVITYREGISTER = 2;

  private static final int LAYOUT_ACTIVITYTHECLASS = 3;

  private static final int LAYOUT_ADAPTERBANNERITEM = 4;

  private static final int LAYOUT_ADAPTERCOLLECTIONTOPIC = 5;

  private static final int LAYOUT_ADAPTERCOURSEITEMTEACHER = 6;

  private static final int LAYOUT_ADAPTERHOMEWORKITEM = 7;

  private static final int LAYOUT_ADAPTERLINKITEM = 8;

  private static final int LAYOUT_ADAPTERTARDITIONASSIGNMENTITEM = 9;

  private static final int LAYOUT_ADAPTERTEACHEREXAMITEM = 10;

  private static final int LAYOUT_ADAPTERTEACHERHOMEWORKITEM = 11;

  private static final int LAYOUT_ADAPTERVIDEOCOLLECTION = 12;

  private static final int LAYOUT_FRAGMENTANSWERQUESTION = 13;

  private static final int LAYOUT_FRAGMENTCAQDM = 14;

  private static final int LAYOUT_FRAGMENTCHANGETELEPHONE = 15;

  private static final int LAYOUT_FRAGMENTHEANALYSISLIST = 16;

  private static final int LAYOUT_FRAGMENTSENDCOMMENTS = 17;

  private static final int LAYOUT_FRAGMENTSETTING = 18;

  private static final int LAYOUT_FRAGMENTTABLAYOUTTOOLB = 19;

  /**
   * Maps a resource id to its local index. The capacity 19 equals the number of layouts put in the
   * static block below, one for each LAYOUT_ constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Mapping to indices here keeps the switch in getDataBinder on fixed constants rather than on
    // R.layout values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fill_info, LAYOUT_ACTIVITYFILLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_the_class, LAYOUT_ACTIVITYTHECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_banner_item, LAYOUT_ADAPTERBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_collection_topic, LAYOUT_ADAPTERCOLLECTIONTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_course_item_teacher, LAYOUT_ADAPTERCOURSEITEMTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_homework_item, LAYOUT_ADAPTERHOMEWORKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_link_item, LAYOUT_ADAPTERLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tardition_assignment_item, LAYOUT_ADAPTERTARDITIONASSIGNMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_teacher_exam_item, LAYOUT_ADAPTERTEACHEREXAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_teacher_homework_item, LAYOUT_ADAPTERTEACHERHOMEWORKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_video_collection, LAYOUT_ADAPTERVIDEOCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_answer_question, LAYOUT_FRAGMENTANSWERQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ca_qdm, LAYOUT_FRAGMENTCAQDM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_telephone, LAYOUT_FRAGMENTCHANGETELEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_he_analysis_list, LAYOUT_FRAGMENTHEANALYSISLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_comments, LAYOUT_FRAGMENTSENDCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tablayout_toolb, LAYOUT_FRAGMENTTABLAYOUTTOOLB);
  }

  /**
   * Called with the root of an inflated or bound layout; the component goes unchanged to the
   * binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_register gives 2, which selects the LAYOUT_ACTIVITYREGISTER case.
    // A layout id from another module gives 0 and goes straight to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root only. A root of a known layout with no tag fails here with a
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILLINFO: {
          // Each layout accepts only the exact tag "layout/<name>_0". Calling equals on the
          // literal also handles a non-String tag, which just fails to match.
          if ("layout/activity_fill_info_0".equals(tag)) {
            return new ActivityFillInfoBindingImpl(component, view);
          }
          // A tagged root of a known layout with any other tag, for example
          // "layout/activity_register_1", ends in an IllegalArgumentException naming the received
          // tag rather than in null. The exception therefore propagates instead of letting the
          // merging mapper try another mapper.
          throw new IllegalArgumentException("The tag for activity_fill_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHECLASS: {
          if ("layout/activity_the_class_0".equals(tag)) {
            return new ActivityTheClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_the_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBANNERITEM: {
          if ("layout/adapter_banner_item_0".equals(tag)) {
            return new AdapterBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOLLECTIONTOPIC: {
          if ("layout/adapter_collection_topic_0".equals(tag)) {
            return new AdapterCollectionTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_collection_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOURSEITEMTEACHER: {
          if ("layout/adapter_course_item_teacher_0".equals(tag)) {
            return new AdapterCourseItemTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_course_item_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHOMEWORKITEM: {
          if ("layout/adapter_homework_item_0".equals(tag)) {
            return new AdapterHomeworkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_homework_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERLINKITEM: {
          if ("layout/adapter_link_item_0".equals(tag)) {
            return new AdapterLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTARDITIONASSIGNMENTITEM: {
          if ("layout/adapter_tardition_assignment_item_0".equals(tag)) {
            return new AdapterTarditionAssignmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tardition_assignment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTEACHEREXAMITEM: {
          if ("layout/adapter_teacher_exam_item_0".equals(tag)) {
            return new AdapterTeacherExamItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_teacher_exam_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTEACHERHOMEWORKITEM: {
          if ("layout/adapter_teacher_homework_item_0".equals(tag)) {
            return new AdapterTeacherHomeworkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_teacher_homework_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVIDEOCOLLECTION: {
          if ("layout/adapter_video_collection_0".equals(tag)) {
            return new AdapterVideoCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_video_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANSWERQUESTION: {
          if ("layout/fragment_answer_question_0".equals(tag)) {
            return new FragmentAnswerQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_answer_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAQDM: {
          if ("layout/fragment_ca_qdm_0".equals(tag)) {
            return new FragmentCaQdmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ca_qdm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGETELEPHONE: {
          if ("layout/fragment_change_telephone_0".equals(tag)) {
            return new FragmentChangeTelephoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_telephone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEANALYSISLIST: {
          if ("layout/fragment_he_analysis_list_0".equals(tag)) {
            return new FragmentHeAnalysisListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_he_analysis_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDCOMMENTS: {
          if ("layout/fragment_send_comments_0".equals(tag)) {
            return new FragmentSendCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABLAYOUTTOOLB: {
          if ("layout/fragment_tablayout_toolb_0".equals(tag)) {
            return new FragmentTablayoutToolbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tablayout_toolb is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any resource id missing from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper has no binding for that id.
    return null;
  }

  /**
   * Variant for inflation that yields several root views; it reads the tag of the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a known layout whose first root has no tag throws instead of
      // returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. After a successful tag read, every layout of this module still
      // ends at the null below, so the throw above is the only outcome that differs from the
      // unknown-id path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a root view's tag into the resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map; 0 is also the result for any tag this module
    // does not know.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_setting_0" gives R.layout.fragment_setting, while
    // "layout/fragment_setting" without the suffix is not a key and gives 0. The return unboxes
    // only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a variable id, for example 14 gives "name" and 20 gives "school_name".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it lacks, so an id below 0 or above 28 yields null
    // rather than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The single dependency is the base-adapters mapper; the merging mapper registers it next to
    // this one so that its bindings are found too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class, so the map is filled only the first time convertBrIdToString
   * touches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 29 covers ids 0 through 28, the same names and numbers as the BR class.
     */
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

  /**
   * Also a nested holder, initialised on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 19 is the initial capacity, not a limit. There is one entry for each layout, keyed by the
     * same tag strings getDataBinder compares.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_fill_info_0", R.layout.activity_fill_info);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_the_class_0", R.layout.activity_the_class);
      sKeys.put("layout/adapter_banner_item_0", R.layout.adapter_banner_item);
      sKeys.put("layout/adapter_collection_topic_0", R.layout.adapter_collection_topic);
      sKeys.put("layout/adapter_course_item_teacher_0", R.layout.adapter_course_item_teacher);
      sKeys.put("layout/adapter_homework_item_0", R.layout.adapter_homework_item);
      sKeys.put("layout/adapter_link_item_0", R.layout.adapter_link_item);
      sKeys.put("layout/adapter_tardition_assignment_item_0", R.layout.adapter_tardition_assignment_item);
      sKeys.put("layout/adapter_teacher_exam_item_0", R.layout.adapter_teacher_exam_item);
      sKeys.put("layout/adapter_teacher_homework_item_0", R.layout.adapter_teacher_homework_item);
      sKeys.put("layout/adapter_video_collection_0", R.layout.adapter_video_collection);
      sKeys.put("layout/fragment_answer_question_0", R.layout.fragment_answer_question);
      sKeys.put("layout/fragment_ca_qdm_0", R.layout.fragment_ca_qdm);
      sKeys.put("layout/fragment_change_telephone_0", R.layout.fragment_change_telephone);
      sKeys.put("layout/fragment_he_analysis_list_0", R.layout.fragment_he_analysis_list);
      sKeys.put("layout/fragment_send_comments_0", R.layout.fragment_send_comments);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      // Each tag here must equal the literal in the matching getDataBinder case, or getLayoutId
      // and getDataBinder disagree about a view.
      sKeys.put("layout/fragment_tablayout_toolb_0", R.layout.fragment_tablayout_toolb);
    }
  }
}
