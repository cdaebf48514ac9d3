/*
 * Keeps the school and student choice of the factsfamily screens in one Compose state.
 * fetchSchoolsAndStudents collects the service's flow: loading and error updates only set flags on
 * the current state. A success builds a fresh state in which each school maps to the students
 * carrying its school code, and the first school and its first student are selected. selectSchool
 * and selectStudent change only the selection.
 */
package com.renbera.modules.factsfamily

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.renbera.general.api.Status
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The schools and students of the signed-in family, as the factsfamily screens choose from them.
 * studentsBySchool is keyed by school name.
 */
data class StudentScreenState(
    val schools: List<School> = emptyList(),
    val studentsBySchool: Map<String, List<Student>> = emptyMap(),
    val selectedSchool: School? = null,
    val selectedStudent: Student? = null,
    val schoolLoading: Boolean = false,
    val schoolErrorStatus: String? = null,
) {
    /**
     * Empty when no school is selected or its name has no entry. A null name is looked up as the
     * empty string, the same key used when the map is built.
     */
    val students: List<Student>
        get() = studentsBySchool[selectedSchool?.schoolName.orEmpty()].orEmpty()
}

/**
 * Base of the factsfamily view models: loads the schools and students through
 * FactsApiService.getSchoolsAndStudents and keeps the school and student chosen.
 */
open class StudentViewModel(
    private val factsApiService: FactsApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager,
) : FeatureViewModel(appSetupManager, chatManager) {
    private val _studentScreenState: MutableState<StudentScreenState> = mutableStateOf(StudentScreenState())
    /**
     * Read-only view for the screens; every change goes through the private MutableState.
     */
    val studentScreenState: State<StudentScreenState> = _studentScreenState

    private var fetchSchoolsJob: Job? = null

    fun fetchSchoolsAndStudents(featureName: FactsApiService.FeatureName) {
        // Cancels a fetch that is still running, so late updates from an earlier call cannot
        // overwrite this one.
        fetchSchoolsJob?.cancel()
        fetchSchoolsJob = viewModelScope.launch {
            factsApiService.getSchoolsAndStudents(featureName).collect {
                when (it.status) {
                    Status.LOADING -> _studentScreenState.value = studentScreenState.value.copy(
                        schoolLoading = true,
                        schoolErrorStatus = null,
                    )

                    // Earlier schools and the selection are kept; only the flags change.
                    Status.ERROR -> _studentScreenState.value = studentScreenState.value.copy(
                        schoolLoading = false,
                        schoolErrorStatus = it.message,
                    )

                    Status.SUCCESS -> {
                        val schools = it.data?.schools.orEmpty()
                        val students = it.data?.students.orEmpty()
                        // Example: schools A (code 1) and B (code 2) with students of codes 1, 1
                        // and 3 give A two students and B none, and the third student is under no
                        // school. Schools with the same name share a key, so the later one's list
                        // wins.
                        val studentsBySchool = schools.associate { school ->
                            school.schoolName.orEmpty() to students.filter { student ->
                                student.schoolCode == school.schoolCode
                            }
                        }
                        val selectedSchool = schools.firstOrNull()
                        // A new state rather than a copy, so loading is cleared and any earlier
                        // error is dropped.
                        _studentScreenState.value = StudentScreenState(
                            schools = schools,
                            studentsBySchool = studentsBySchool,
                            selectedSchool = selectedSchool,
                            selectedStudent = studentsBySchool[selectedSchool?.schoolName.orEmpty()]?.firstOrNull(),
                        )
                    }
                }
            }
        }
    }

    fun selectSchool(school: School) {
        _studentScreenState.value = studentScreenState.value.copy(
            selectedSchool = school,
            selectedStudent = studentScreenState.value.studentsBySchool[school.schoolName.orEmpty()]?.firstOrNull(),
        )
    }

    fun selectStudent(student: Student) {
        _studentScreenState.value = studentScreenState.value.copy(selectedStudent = student)
    }
}
