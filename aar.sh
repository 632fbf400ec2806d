#!/bin/bash
# Run by the pom (generate-sources). Unpacks the AARs that Maven copied to target/aars and
# target/test-aars, puts their classes into target/classes and target/test-classes, and runs
# Debian's aapt over the app's and the AARs' resources: R for every package goes to
# target/generated-sources/r, the resource table to target/resources.ap_, which Robolectric
# loads through com/android/tools/test_config.properties.
set -euo pipefail
target="$PWD/target"
framework=/usr/share/android-framework-res/framework-res.apk
res=()
packages=()

for dir in "$target"/aars/* "$target"/test-aars/*; do
    [ -d "$dir" ] || continue
    (cd "$dir" && jar xf ./*.aar)
    classes="$target/classes"
    [[ "$dir" == "$target"/test-aars/* ]] && classes="$target/test-classes"
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    [[ "$dir" == "$target"/test-aars/* ]] && continue
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "$dir/res" ]; then
        # Two things in these AARs that Debian's aapt rejects: a format on an android: attr in a
        # declare-styleable, and <id> written as a tag of its own.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
            -e 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quadanix.MermaidTailModSkins
EOF
