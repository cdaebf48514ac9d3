/*
 * Turns a flow of Resource<FamiliesResult?> results for one chosen school into updates of the view
 * model's screen state. LOADING clears the person list and the selection and raises the loading
 * flag, and ERROR stores the message and lowers it. SUCCESS flattens the people of every family
 * into one list with no repeated person id, tags each with its position and family key, takes
 * student first names from the model's studentsBySchool map, sorts by first name and stores the
 * list with the school. A SUCCESS with null data changes nothing, so the loading flag stays as
 * LOADING left it.
 */
package com.renbera.modules.factsfamily.servicehours.viewmodel

import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.modules.factsfamily.api.model.FamiliesResult
import com.renbera.modules.factsfamily.api.model.FamilyPerson
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import kotlinx.coroutines.flow.FlowCollector

internal class SchoolPersonsCollector(
    private val model: ServiceHoursViewModel,
    private val selectedSchool: School,
) : FlowCollector<Resource<FamiliesResult?>> {
    override suspend fun emit(value: Resource<FamiliesResult?>) {
        when (value.status) {
            Status.SUCCESS ->
                value.data?.let {
                    val school = selectedSchool
                    // Students for the chosen school, looked up by school name; null when the map
                    // or the entry is absent, and then first names stay as the families result
                    // gave them.
                    val students: List<Student>? =
                        model.serviceHoursScreenState.value.studentsBySchool?.get(
                            school.schoolName,
                        )

                    val personsWithoutDupes: MutableList<FamilyPerson> =
                        arrayListOf()

                    // A person listed under two families is kept once, with the first family's key
                    // as familyId and that family's copy of the person.
                    it.families.forEach { family ->
                        family.value.people?.forEach { familyPerson ->
                            if (personsWithoutDupes.none {
                                it.personId == familyPerson.personId
                            }
                            ) {
                                // sortOrder is the position in this deduplicated order and is set
                                // before the name sort, so the first kept person gets 0 and the
                                // second gets 1.
                                familyPerson.sortOrder = personsWithoutDupes.size
                                familyPerson.familyId = family.key.toInt()
                                if (familyPerson.student == true) {
                                    students?.run {
                                        firstOrNull {
                                            familyPerson.personId == it.studentId
                                        }?.let {
                                            familyPerson.firstName = it.firstName
                                        }
                                    }
                                }
                                personsWithoutDupes.add(familyPerson)
                            }
                        }
                    }

                    // sortBy is stable and puts null first names before all others.
                    if (personsWithoutDupes.size > 1) {
                        personsWithoutDupes.sortBy { it.firstName }
                    }
                    model._serviceHoursScreenState.value =
                        model._serviceHoursScreenState.value.copy(
                            selectedSchool = school,
                            schoolPersons = personsWithoutDupes,
                            serviceHoursRecordsErrorStatus = null,
                            isSchoolPersonsLoading = false,
                        )
                }
            Status.ERROR ->
                model._serviceHoursScreenState.value =
                    model.serviceHoursScreenState.value.copy(
                        serviceHoursRecordsErrorStatus = value.message.orEmpty(),
                        isSchoolPersonsLoading = false,
                    )
            // Clearing selectedPerson stops a person from an earlier school staying selected while
            // the new list loads.
            Status.LOADING ->
                model._serviceHoursScreenState.value =
                    model.serviceHoursScreenState.value.copy(
                        schoolPersons = emptyList(),
                        selectedPerson = null,
                        serviceHoursRecordsErrorStatus = null,
                        isSchoolPersonsLoading = true,
                    )
        }
    }
}
