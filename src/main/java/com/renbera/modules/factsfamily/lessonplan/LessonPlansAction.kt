/*
 * Every request the lesson plans screen sends to the view model's handleLessonPlansAction. Data
 * classes carry the values the action needs, and the Click actions carry none.
 */
package com.renbera.modules.factsfamily.lessonplan

import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDateRange

/**
 * What the lesson plans screen asks LessonPlansJPCViewModel.handleLessonPlansAction to do.
 */
sealed class LessonPlansAction {
    /**
     * The screen sends this on every change of the student state, to copy the schools, students,
     * selection, loading flag and error status into the lesson plans state.
     */
    data class InitializeCarouselData(
        val schools: List<School>,
        val students: List<Student>?,
        val selectedSchool: School?,
        val selectedStudent: Student?,
        val schoolLoading: Boolean?,
        val schoolErrorStatus: String?,
    ) : LessonPlansAction()

    /**
     * The fields map one to one onto the parameters of LessonPlansApi.getLessonPlansForStudent.
     */
    data class FetchLessonPlans(
        val studentId: String,
        val schoolYearId: Int,
        val termId: Int,
        val schoolCode: String,
    ) : LessonPlansAction()

    data class UpdateCurrentRange(val dateRange: LessonPlansDateRange) : LessonPlansAction()
    object ClickNextRange : LessonPlansAction()
    object ClickNextTerm : LessonPlansAction()
    object ClickPreviousRange : LessonPlansAction()
    object ClickPreviousTerm : LessonPlansAction()
    /**
     * The value is a class name or the "all classes" label that the screen shows first in the
     * menu.
     */
    data class UpdateCurrentClassFilterOption(val currentClassOption: String) : LessonPlansAction()
    data class UpdateCurrentSortByOption(val sortByOption: LessonPlansSortByOptions) : LessonPlansAction()
    data class UpdateShowClassFilterOptionDialog(val show: Boolean) : LessonPlansAction()
    data class UpdateShowSortOptionDialog(val show: Boolean) : LessonPlansAction()
}
