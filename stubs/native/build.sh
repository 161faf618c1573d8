#!/usr/bin/env bash
# Builds the ESAlgoSDKB native stand-in (esalgosdkb.c) with this machine's gcc, for its own
# architecture, into <out>/libESAlgoSDKB.so (the tests find it through java.library.path).
set -euo pipefail
out="$1"
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libESAlgoSDKB.so" "$(dirname "$0")/esalgosdkb.c"
