#!/bin/sh
# Regenerates the flat dependency list of android-libs/pom.xml from android-libs/lock-input/pom.xml.
# JetBrains org.jetbrains.androidx.* (Compose-multiplatform lifecycle, pulled by koin 4) are skipped: their roots hold no
# classes and their -desktop variants hold desktop copies of androidx.lifecycle/savedstate classes.
# Run after changing a library version (and commit the result); not part of the normal build.
cd "$(dirname "$0")/.." && python3 tools/pin_conflicts.py android-libs/lock-input/pom.xml && \
python3 tools/lock_deps.py -f android-libs/lock-input/pom.xml --write android-libs/pom.xml \
  --skip org.jetbrains.kotlin --skip org.jetbrains.androidx.lifecycle --skip org.jetbrains.androidx.savedstate --skip org.jetbrains.androidx.core --skip org.jetbrains.compose.annotation-internal \
  --pin androidx.core:core=1.13.1 --pin androidx.core:core-ktx=1.13.1 --pin androidx.lifecycle=2.9.4 --pin androidx.navigation=2.9.5 --pin androidx.activity=1.10.1 \
  --pin androidx.fragment=1.8.9 --pin androidx.appcompat=1.7.1 --pin androidx.room=2.8.4 --pin androidx.media3=1.8.0 \
  --pin org.jetbrains.kotlinx:kotlinx-coroutines-core=1.10.2 --pin org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm=1.10.2 \
  --pin org.jetbrains.kotlinx:kotlinx-serialization-core=1.9.0 --pin org.jetbrains.kotlinx:kotlinx-serialization-core-jvm=1.9.0
