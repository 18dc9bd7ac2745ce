package com.draremex.passsystem.clean.presentation.ui.newDocuments
