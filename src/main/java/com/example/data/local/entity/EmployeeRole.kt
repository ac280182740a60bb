/*
 * Each role carries labelAr, an Arabic display label.
 */
package com.example.data.local.entity

/**
 * Role of an employee user.
 */
enum class EmployeeRole(val labelAr: String) {
    MANAGER("مدير"),
    EMPLOYEE("موظف")
}
