package com.cyroza.mobile.frame.ktx.os
