package com.brimevel.aser.mmelearningcamps.util;
