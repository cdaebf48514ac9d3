/*
 * Holds one immutable snapshot of the lesson plans screen: school and student choices with their
 * loading and error values, dialog visibility, the chosen sort and class filter, and the current
 * date range's plans grouped by date or by subject, plus previous and next term ids.
 */
package com.renbera.modules.factsfamily.lessonplan

import com.renbera.modules.factsfamily.api.model.ClassDetail
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDateRange
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDetail

/**
 * Every field has a default, so a call with no arguments gives an empty, idle state sorted by
 * date; as a data class, it is changed by copying.
 */
data class LessonPlansScreenState(
    val schools: List<School> = emptyList(),
    val selectedSchool: School? = null,
    val schoolLoading: Boolean = false,
    val schoolErrorStatus : String? = null,

    val students: List<Student> = emptyList(),
    val selectedStudent: Student? = null,

    val isLoading:Boolean = false,
    val showSortOptionDialog: Boolean = false,
    val showClassFilterOptionDialog: Boolean = false,
    val sortByOption: LessonPlansSortByOptions = LessonPlansSortByOptions.DATE,
    val currentClassOption: String? = null,
    val classList: List<ClassDetail> = emptyList(),
    val errorMessage: String? = null,
    val dateRangeList: List<LessonPlansDateRange> = emptyList(),
    val lessonPlansByDate: Map<Long, List<LessonPlansDetail>>? = null,
    val lessonPlansBySubject: Map<String, List<LessonPlansDetail>>? = null,
    val currentRange: LessonPlansDateRange? = null,
    val previousTermId: Int? = null,
    val nextTermId: Int? = null
)
