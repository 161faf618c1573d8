/*
 * Data type of the postStudyData response; it declares no fields.
 */
package com.ralnetra.zhendu.bean;

public class StudyData {

}
