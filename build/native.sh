#!/usr/bin/env bash
# The native step of the build (run by Maven in generate-sources): compiles src/main/c with gcc
# for this machine into target/native, where the tests' java.library.path points.
set -euo pipefail
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o target/native/libtmfgm.so src/main/c/tmfgm.c
