package com.example.data.local.entity
