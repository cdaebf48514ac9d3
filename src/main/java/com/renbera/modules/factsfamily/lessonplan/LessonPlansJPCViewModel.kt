/*
 * Drives a lesson plans screen by holding one immutable LessonPlansScreenState in Compose state
 * and replacing it with an edited copy for each LessonPlansAction the UI sends. Fetching a term
 * collects a status flow from the API service and stores the term's date ranges, classes and
 * neighbouring term ids. It then picks one range and builds two views of that range's plans,
 * grouped by day and grouped by class title. Range navigation walks the stored list and fetches
 * the neighbouring term once the list runs out. That fetch takes its ids from the school and
 * student set by InitializeCarouselData.
 */
package com.renbera.modules.factsfamily.lessonplan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.renbera.general.api.Status
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.factsfamily.StudentViewModel
import com.renbera.modules.factsfamily.api.LessonPlansApiService
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDateRange
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LessonPlansJPCViewModel @Inject constructor(
    private val lessonPlansApiService: LessonPlansApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager,
) : StudentViewModel(lessonPlansApiService, appSetupManager, chatManager) {
    /**
     * Kept so a new fetch can cancel the one still collecting, which lets only the latest term
     * request write to the state.
     */
    private var fetchLessonPlansJob: Job? = null

    /**
     * Only this class writes here; the UI reads the read-only view below and recomposes on each
     * new copy.
     */
    private val _lessonPlansScreenState = mutableStateOf(
        LessonPlansScreenState()
    )
    val lessonPlansScreenState: State<LessonPlansScreenState> = _lessonPlansScreenState

    /**
     * Single entry point for the UI: each action goes to one private handler, and the four click
     * actions are objects matched by equality.
     */
    fun handleLessonPlansAction(action: LessonPlansAction) {
        when (action) {
            is LessonPlansAction.InitializeCarouselData -> initializeCarouselData(
                action.schools,
                action.students,
                action.selectedSchool,
                action.selectedStudent,
                action.schoolLoading,
                action.schoolErrorStatus
            )

            is LessonPlansAction.FetchLessonPlans -> fetchLessonPlans(
                action.studentId,
                action.schoolYearId,
                action.termId,
                action.schoolCode,
            )

            is LessonPlansAction.UpdateCurrentRange -> updateCurrentRange(
                action.dateRange,
            )

            LessonPlansAction.ClickNextRange -> onNextRangeClicked()
            LessonPlansAction.ClickNextTerm -> onNextTermClicked()
            LessonPlansAction.ClickPreviousRange -> onPreviousRangeClicked()
            LessonPlansAction.ClickPreviousTerm -> onPreviousTermClicked()
            is LessonPlansAction.UpdateCurrentClassFilterOption -> updateCurrentClassFilterOption(
                action.currentClassOption,
            )

            is LessonPlansAction.UpdateCurrentSortByOption -> updateCurrentSortByOption(
                action.sortByOption,
            )

            is LessonPlansAction.UpdateShowClassFilterOptionDialog -> updateShowClassFilterOptionDialog(
                action.show,
            )

            is LessonPlansAction.UpdateShowSortOptionDialog -> updateShowSortOptionDialog(
                action.show,
            )
        }
    }

    private fun initializeCarouselData(
        schools: List<School>,
        students: List<Student>?,
        selectedSchool: School?,
        selectedStudent: Student?,
        schoolLoading: Boolean?,
        schoolErrorStatus: String?
    ) {
        // A null schoolLoading counts as not loading, and null students become an empty list;
        // lesson plan data is left as it was until a fetch replaces it.
        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
            schools = schools,
            selectedSchool = selectedSchool,
            schoolLoading = schoolLoading == true,
            schoolErrorStatus = schoolErrorStatus,
            students = students.orEmpty(),
            selectedStudent = selectedStudent,
        )
    }

    /**
     * fetchRangeType picks which range of the new term to show: the default uses getDefaultRange,
     * a jump to the next term opens on its first range, and a jump back opens on its last, so
     * crossing a term boundary lands on the adjacent range.
     */
    private fun fetchLessonPlans(
        studentId: String,
        schoolYearId: Int,
        termId: Int,
        schoolCode: String,
        fetchRangeType: FetchRangeType = FetchRangeType.FETCH_DEFAULT_RANGE,
    ) {
        // Without this, a slower earlier response could arrive after a newer one and overwrite its
        // state.
        if (fetchLessonPlansJob?.isActive == true) {
            fetchLessonPlansJob?.cancel()
        }
        fetchLessonPlansJob = viewModelScope.launch {
            // The flow can emit several times, for example loading and then success, and each
            // emission is handled by its status.
            lessonPlansApiService.getLessonPlansForStudent(studentId, schoolYearId, termId, schoolCode).collect {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A success with null data changes nothing, so isLoading stays true if a
                        // LOADING emission came first. On data, sort goes back to DATE and the
                        // class filter is cleared.
                        it.data?.let { data ->
                            _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
                                isLoading = false,
                                sortByOption = LessonPlansSortByOptions.DATE,
                                currentClassOption = null,
                                errorMessage = null,
                                dateRangeList = data.lessonPlansDateRange.orEmpty(),
                                classList = data.classes.orEmpty(),
                                previousTermId = data.previousTermId,
                                nextTermId = data.nextTermId
                            )
                            // Reached after the copy above, so currentClassOption is already null
                            // and the subject map built below is unfiltered.
                            val currentWeekRange = when (fetchRangeType) {
                                FetchRangeType.FETCH_DEFAULT_RANGE -> getDefaultRange(data.lessonPlansDateRange.orEmpty())
                                // firstOrNull covers an empty list by falling back to
                                // getDefaultRange, which then returns an empty range.
                                FetchRangeType.FETCH_NEXT_RANGE -> data.lessonPlansDateRange?.firstOrNull()
                                    ?: getDefaultRange(data.lessonPlansDateRange.orEmpty())

                                FetchRangeType.FETCH_PREVIOUS_RANGE -> data.lessonPlansDateRange?.lastOrNull()
                                    ?: getDefaultRange(data.lessonPlansDateRange.orEmpty())
                            }
                            // Must follow the state copy, because updateCurrentRange reads
                            // classList and currentClassOption from the state just written.
                            updateCurrentRange(currentWeekRange)
                        }
                    }

                    // Only the two maps are cleared. dateRangeList, classList, the term ids and
                    // currentRange keep the previous term's values, so range navigation still
                    // works over that list.
                    Status.ERROR -> {
                        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
                            isLoading = false,
                            errorMessage = it.message,
                            lessonPlansByDate = null,
                            lessonPlansBySubject = null
                        )
                    }

                    Status.LOADING -> {
                        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
                            isLoading = true
                        )
                    }
                }
            }
        }
    }

    // Prefers the last range containing now, then the last range if all have ended, else the first one.
    private fun getDefaultRange(dateRanges: List<LessonPlansDateRange>): LessonPlansDateRange {
        return when {
            // A range with a null start or end never counts as containing now. An empty list gives
            // an empty range, so no plans are shown.
            dateRanges.any { it.start?.isBeforeNow == true && it.end?.isAfterNow == true } -> {
                // If several ranges contain now, the one latest in list order wins.
                dateRanges.last { it.start?.isBeforeNow == true && it.end?.isAfterNow == true }
            }

            // Only reached when no range contains now. Example: every range ended before today, so
            // the last one is shown. If now falls in a gap between two ranges, or all ranges are
            // in the future, the first range is used instead.
            dateRanges.lastOrNull()?.end?.isBeforeNow == true -> {
                dateRanges.last()
            }

            else -> dateRanges.firstOrNull() ?: LessonPlansDateRange()
        }
    }

    /**
     * Rebuilds both groupings from the given range and stores it as current; it does not check
     * that the range is one of dateRangeList.
     */
    private fun updateCurrentRange(currentRange: LessonPlansDateRange) {
        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
            lessonPlansByDate = generateLessonPlanDateMap(
                currentRange
            ),
            // The class filter chosen in this term stays applied to the new range.
            lessonPlansBySubject = generateLessonPlanSubjectMap(
                currentRange,
                lessonPlansScreenState.value.classList.firstOrNull {
                    // The filter is matched by class name. If the option is null or no class has
                    // that name, classId is null and all classes are kept.
                    it.name == lessonPlansScreenState.value.currentClassOption
                }?.classId
            ),
            currentRange = currentRange
        )
    }

    /**
     * Does nothing when there is no next term. Otherwise the year comes from the selected school
     * or falls back to 0, and toString turns a missing student or school code into the text
     * "null".
     */
    private fun onNextTermClicked() {
        lessonPlansScreenState.value.takeIf {
            it.nextTermId != null
        }?.let { lessonPlanScreenState ->
            fetchLessonPlans(
                lessonPlanScreenState.selectedStudent?.studentId.toString(),
                lessonPlanScreenState.selectedSchool?.pwDefaultYearId ?: 0,
                lessonPlanScreenState.nextTermId!!,
                lessonPlanScreenState.selectedSchool?.schoolCode.toString(),
                fetchRangeType = FetchRangeType.FETCH_NEXT_RANGE
            )
        }
    }

    /**
     * Mirror of onNextTermClicked for the previous term, opening on that term's last range.
     */
    private fun onPreviousTermClicked() {
        lessonPlansScreenState.value.takeIf {
            it.previousTermId != null
        }?.let { lessonPlanScreenState ->
            fetchLessonPlans(
                lessonPlanScreenState.selectedStudent?.studentId.toString(),
                lessonPlanScreenState.selectedSchool?.pwDefaultYearId ?: 0,
                lessonPlanScreenState.previousTermId!!,
                lessonPlanScreenState.selectedSchool?.schoolCode.toString(),
                fetchRangeType = FetchRangeType.FETCH_PREVIOUS_RANGE
            )
        }
    }

    /**
     * Takes the first range in list order that starts after the current one ends. If none exists,
     * it fetches the next term; with no next term the click does nothing.
     */
    private fun onNextRangeClicked() {
        val currentWeekDateRange = lessonPlansScreenState.value.currentRange
        val nextWeekDateRange = lessonPlansScreenState.value.dateRangeList.firstOrNull {
            // Example: current range covers days 1–7 and the list holds days 1–7 and 8–14. Day 8
            // is after day 7, so 8–14 is chosen.
            it.start?.isAfter(currentWeekDateRange?.end) == true
        }
        nextWeekDateRange?.let {
            updateCurrentRange(it)
        } ?: run {
            lessonPlansScreenState.value.takeIf {
                it.nextTermId != null
            }?.let { lessonPlanScreenState ->
                fetchLessonPlans(
                    lessonPlanScreenState.selectedStudent?.studentId.toString(),
                    lessonPlanScreenState.selectedSchool?.pwDefaultYearId ?: 0,
                    lessonPlanScreenState.nextTermId!!,
                    lessonPlanScreenState.selectedSchool?.schoolCode.toString(),
                    fetchRangeType = FetchRangeType.FETCH_NEXT_RANGE
                )
            }
        }
    }

    private fun onPreviousRangeClicked() {
        val currentWeekDateRange = lessonPlansScreenState.value.currentRange
        val previousWeekDateRange =
            lessonPlansScreenState.value.dateRangeList.reversed().firstOrNull {
                it.end?.isBefore(currentWeekDateRange?.start) == true
            }
        previousWeekDateRange?.let {
            updateCurrentRange(it)
        } ?: run {
            lessonPlansScreenState.value.takeIf {
                it.previousTermId != null
            }?.let { lessonPlanScreenState ->
                fetchLessonPlans(
                    lessonPlanScreenState.selectedStudent?.studentId.toString(),
                    lessonPlanScreenState.selectedSchool?.pwDefaultYearId ?: 0,
                    lessonPlanScreenState.previousTermId!!,
                    lessonPlanScreenState.selectedSchool?.schoolCode.toString(),
                    fetchRangeType = FetchRangeType.FETCH_PREVIOUS_RANGE
                )
            }
        }
    }

    /**
     * Plans without a planDate are dropped. Days are ordered by key in the sorted map, and plans
     * within a day are ordered by classTitle.
     */
    private fun generateLessonPlanDateMap(currentRange: LessonPlansDateRange): Map<Long, List<LessonPlansDetail>> {
        return (currentRange.lessonPlans.orEmpty()).filter {
            it.planDate != null
        }.groupBy {
            getLessonPlansMapKey(it.planDate!!)!!
        }.toSortedMap().apply {
            forEach { (key, value) ->
                put(key, value.sortedBy { lessonPlan -> lessonPlan.classTitle })
            }
        }
    }

    /**
     * A null filterClassId keeps every class. Plans without a classTitle are dropped, titles are
     * sorted alphabetically, and each title's plans are ordered by planDate.
     */
    private fun generateLessonPlanSubjectMap(
        currentRange: LessonPlansDateRange,
        filterClassId: Int? = null
    ): Map<String, List<LessonPlansDetail>> {
        return (currentRange.lessonPlans.orEmpty())
            .filter { (filterClassId == null) || (filterClassId == it.classId) }
            .filter { it.classTitle != null }
            .groupBy { it.classTitle!! }.toSortedMap().apply {
                forEach { (key, value) ->
                    put(key, value.sortedBy { lessonPlan -> lessonPlan.planDate })
                }
            }
    }

    /**
     * Only toggles the sort dialog's visibility flag; no plan data is rebuilt.
     */
    private fun updateShowSortOptionDialog(show: Boolean) {
        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
            showSortOptionDialog = show
        )
    }

    /**
     * Only toggles the class filter dialog's visibility flag.
     */
    private fun updateShowClassFilterOptionDialog(show: Boolean) {
        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
            showClassFilterOptionDialog = show
        )
    }

    /**
     * Only records the choice. Both groupings already exist in the state, so nothing is regrouped.
     */
    private fun updateCurrentSortByOption(sortByOption: LessonPlansSortByOptions) {
        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
            sortByOption = sortByOption
        )
    }

    /**
     * Closes the filter dialog in the same update. With no current range, an empty range is
     * filtered and the subject map ends up empty.
     */
    private fun updateCurrentClassFilterOption(currentClassOption: String) {
        val classId = lessonPlansScreenState.value.classList.firstOrNull {
            it.name == currentClassOption
        }?.classId
        _lessonPlansScreenState.value = lessonPlansScreenState.value.copy(
            showClassFilterOptionDialog = false,
            currentClassOption = currentClassOption,
            lessonPlansBySubject = generateLessonPlanSubjectMap(
                lessonPlansScreenState.value.currentRange ?: LessonPlansDateRange(),
                classId
            )
        )
    }
}
