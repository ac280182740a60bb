/*
 * The license kinds a status can report: none, trial or permanent.
 */
package com.example.ui.screens

enum class LicenseKind { NONE, TRIAL, PERMANENT }
