package com.renbera.modules.factsfamily.directory.viewmodel

import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.directory.Person

/**
 * The tabs of the directory; type is the person type the API and the cache name them by.
 */
enum class DirectoryTab(val type: String) {
    STUDENTS("students"),
    PARENTS("parents"),
    STAFF("staff"),
}

sealed class DirectoryAction {
    data object HideStudentTab : DirectoryAction()
    data object HideParentTab : DirectoryAction()
    data object HideStaffTab : DirectoryAction()
    data object InvalidateCache : DirectoryAction()
    data object FetchSchools : DirectoryAction()
    data class SelectSchool(val school: School) : DirectoryAction()
    data class SelectTab(val tab: DirectoryTab) : DirectoryAction()
    data object FetchPeople : DirectoryAction()
    data class SelectPerson(val person: Person) : DirectoryAction()
    data object DismissPersonDetails : DirectoryAction()
}
