#!/bin/bash
# Unpacks the AARs that the dependency plugin copied to target/aar-files, then makes R (for
# the app and for each library package) and the resource package with Debian's aapt, and
# writes the Robolectric test config that points at them.
# Called by the pom in generate-sources: tools/aapt.sh <target dir> <framework-res.apk>
set -e
cd "$(dirname "$0")/.."
target="$1"
framework="$2"
rdir="$target/generated-sources/r"
mkdir -p "$rdir" "$target/test-config/com/android/tools"
for f in "$target"/aar-files/*.aar; do
    d="$target/aars/$(basename "$f" .aar)"
    if [ ! -f "$d/classes.jar" ] || [ "$f" -nt "$d/classes.jar" ]; then
        rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
        [ -f "$d/classes.jar" ] || (cd "$d" && jar cf classes.jar -C "$d" AndroidManifest.xml)
        # aapt2's short form <id name=".."/> is unknown to the old aapt: write it the long way
        # and its layouts may name an id before the view that declares it, or use an attribute
        # of a newer constraintlayout: declare such ids where they are named, drop the attribute
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -path '*values*' -exec \
                sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
            find "$d/res" -name '*.xml' -path '*layout*' -exec \
                sed -i 's#"@id/#"@+id/#g; s#app:barrierMargin="[^"]*"##g' {} +
        fi
    fi
done
args=(-S src/main/res)
[ -d stubs/res ] && args+=(-S stubs/res)
pkgs=()
for aar in "$target"/aars/*/; do
    # the old android.support libraries' resources clash with androidx's: their classes alone are used
    case "$aar" in */com.android.support.*) continue ;; esac
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        args+=(-S "$aar/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# the libraries' assets (the icon fonts of the about screen) with the app's own, which win on a clash
assets="$target/merged-assets"
rm -rf "$assets" && mkdir -p "$assets"
for aar in "$target"/aars/*/; do
    [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$assets/"
done
mkdir -p src/main/assets && cp -r src/main/assets/. "$assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -A "$assets" -I "$framework" -J "$rdir" --extra-packages "$extra" \
    -F "$target/resources.ap_"
base=$(pwd)
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$(cd "$assets" && pwd)
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=net.quavilin.calories
PROPS
