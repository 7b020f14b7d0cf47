/*
 * Models a joinable class card that can pass between Android components as a Parcelable.
 * writeToParcel flattens the ten fields in a fixed order, and the protected constructor, reached
 * through CREATOR, reads them back in that same order to rebuild the object.
 */
package com.renvira.applibrary.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The card of a class a student can join by its grant code. Dates are "yyyy-MM-dd HH:mm:ss";
 * picPath is the teacher's photo.
 */
public class CreateClassInfo implements Parcelable {
    private int id;
    private String title;
    private String curriculumName;
    private String schoolName;
    private String departmentName;
    private String teacherName;
    private String picPath;
    private String startDate;
    private String endDate;
    private String grantCode;

    public CreateClassInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order in only
     * one of the two methods shifts every later value, so a swapped title and curriculumName would
     * land in each other's fields.
     */
    protected CreateClassInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        curriculumName = in.readString();
        schoolName = in.readString();
        departmentName = in.readString();
        teacherName = in.readString();
        picPath = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        grantCode = in.readString();
    }

    /**
     * Any of the strings may be null, since Parcel.writeString and readString carry null through
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(curriculumName);
        dest.writeString(schoolName);
        dest.writeString(departmentName);
        dest.writeString(teacherName);
        dest.writeString(picPath);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(grantCode);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks for this static field named CREATOR to rebuild the object from a Parcel, and
     * newArray lets it create typed arrays.
     */
    public static final Creator<CreateClassInfo> CREATOR = new Creator<CreateClassInfo>() {
        @Override
        public CreateClassInfo createFromParcel(Parcel in) {
            return new CreateClassInfo(in);
        }

        @Override
        public CreateClassInfo[] newArray(int size) {
            return new CreateClassInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGrantCode() {
        return grantCode;
    }
}
