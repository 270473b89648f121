#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources beside them) and builds the
# app's resources with Debian's aapt into R.java and a resources apk that Robolectric reads.
# Arguments: the project folder, the build folder and the framework-res.apk to link against.
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aar; unpacked=$target/aar-unpacked; rdir=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$rdir"
res_args=(); packages=()
while IFS= read -r aar; do
  name=${aar#$aars/}; dir=$unpacked/${name%.aar}
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    # androidx.test's AARs are Robolectric's own test dependencies
    case $name in androidx/*) out=$target/test-classes;; *) out=$target/classes;; esac
    [[ -f $dir/classes.jar ]] && (cd "$out" && jar xf "$dir/classes.jar")
    rm -rf "$out/META-INF"
  fi
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done < <(find "$aars" -name '*.aar' | sort)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$rdir" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
