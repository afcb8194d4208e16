#!/bin/bash
# Starts the program (ConsumerUI) in Build/ on the stand-in engine, after `mvn -B verify` or `mvn -B package`.
# Arguments (-D options) reach the program; MAIN=<class> starts another main class, e.g. an engine example.
cd "$(dirname "$0")/Build" || exit 1
exec java -cp "../target/classes:$(cat ../target/runtime-classpath.txt):Java/conf:../target/engine" \
	-Djava.library.path=../target/engine -Dmelrobex.home="$PWD" "$@" "${MAIN:-com.melrobex.ui.consumer.gui.ConsumerUI}"
