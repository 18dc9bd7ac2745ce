package com.draremex.passsystem.clean.domain.usecase.syncv2
